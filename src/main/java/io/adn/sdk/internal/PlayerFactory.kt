/*
 * Builds configured ExoPlayer instances for ad video. Cacheable sources read through a shared
 * cache with a custom buffering policy; progressive sources stream directly with ExoPlayer's
 * default load control. Both branches apply the same audio attributes, repeat handling,
 * playWhenReady flag and optional start position. The player is prepared before returning, so the
 * caller receives a player that is already loading.
 */
package io.adn.sdk.internal

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

internal class PlayerFactory(
    private val context: Context,
    private val cacheFactoryProvider: CacheFactoryProvider,
) {

    /**
     * Built anew for each cached player, so no player's buffering or allocator reset reaches another.
     */
    private val loadControl: DefaultLoadControl get() = createLoadControl()
    /**
     * Lazy and shared by every player this factory creates.
     */
    private val audioAttributes by lazy { createAudioAttributes() }

    fun createPlayer(
        source: PlayerSource,
        positionMs: Long,
        repeat: Boolean,
        playWhenReady: Boolean,
    ): ExoPlayer {
        return when (source) {
            is CacheableSource -> {
                val cacheFactory = CacheDataSource.Factory()
                    .setCache(cacheFactoryProvider.cacheProvider.getCache())
                    .setUpstreamDataSourceFactory(cacheFactoryProvider.upstreamDataSourceFactory)
                    .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
                val player = ExoPlayer.Builder(context)
                    .setMediaSourceFactory(ProgressiveMediaSource.Factory(cacheFactory))
                    .setLoadControl(loadControl)
                    .build()
                player.setMediaItem(MediaItem.fromUri(source.url))
                // Passing false means the player does not manage audio focus itself.
                player.setAudioAttributes(audioAttributes, false)
                if (repeat) {
                    player.repeatMode = Player.REPEAT_MODE_ONE
                } else {
                    player.repeatMode = Player.REPEAT_MODE_OFF
                    // Without looping, playback pauses at the end of the item instead of moving
                    // into the ended state.
                    player.pauseAtEndOfMediaItems = true
                }
                player.playWhenReady = playWhenReady
                // prepare runs before the seek, so the start position is applied to the prepared
                // media item.
                player.prepare()
                // Zero or negative positions skip the seek and start at the beginning.
                if (positionMs > 0) {
                    player.seekTo(positionMs)
                }
                player
            }
            is ProgressiveSource -> {
                // This branch keeps ExoPlayer's default load control and allocator; the tuned
                // buffer policy applies only to cached sources.
                val player = ExoPlayer.Builder(context).build()
                val dataSourceFactory = DefaultDataSource.Factory(context)
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(source.url))
                player.setMediaSource(mediaSource)
                player.setAudioAttributes(audioAttributes, false)
                if (repeat) {
                    player.repeatMode = Player.REPEAT_MODE_ONE
                } else {
                    player.repeatMode = Player.REPEAT_MODE_OFF
                    player.pauseAtEndOfMediaItems = true
                }
                player.playWhenReady = playWhenReady
                player.prepare()
                if (positionMs > 0) {
                    player.seekTo(positionMs)
                }
                player
            }
        }
    }

    companion object {
        private fun createLoadControl(): DefaultLoadControl {
            // The buffer is held between 2,000 and 5,000 ms of media. Playback starts after 500 ms
            // is buffered, or 1,000 ms after a rebuffer. The byte target is 2 * 1024 * 1024 =
            // 2,097,152 bytes, and time thresholds take priority over it. The allocator is created
            // with trimOnReset set to true.
            return DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(
                    2_000,
                    5_000,
                    500,
                    1_000,
                )
                .setTargetBufferBytes(2 * 1024 * 1024)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
        }

        private fun createAudioAttributes(): AudioAttributes {
            return AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build()
        }
    }
}
