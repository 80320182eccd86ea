/*
 * Builds and edits Analytics.AdInfo protobuf messages through a Kotlin receiver block. adInfo
 * starts from a fresh builder, and copy starts from toBuilder() of an existing message. Both wrap
 * that builder with _create, run the caller's block on the Dsl, then return _build. Every
 * property, clear and has member of the Dsl reads or writes that one wrapped builder, so all edits
 * made in the block land in the single built result.
 */
package adn.analytics

/**
 * The hyphen gives a JVM name that Java source cannot spell, so only Kotlin callers reach this
 * function, by the name adInfo.
 */
@kotlin.jvm.JvmName("-initializeadInfo")
inline fun adInfo(block: AdInfoKt.Dsl.() -> kotlin.Unit): Analytics.AdInfo =
  AdInfoKt.Dsl._create(Analytics.AdInfo.newBuilder()).apply { block() }._build()
object AdInfoKt {
  // The private constructor leaves _create as the only way to get a Dsl, so each Dsl wraps a
  // builder supplied by adInfo or copy.
  class Dsl private constructor(
    private val _builder: Analytics.AdInfo.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline functions adInfo and copy call this internal factory
       * from inlined caller code, and JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Analytics.AdInfo.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Analytics.AdInfo = _builder.build()

    /**
     * These has methods report presence, not value: setting date to an empty string makes hasDate
     * true even though getDate then reads the same as when unset, and clearDate makes hasDate
     * false again.
     */
    var date: kotlin.String
      @JvmName("getDate")
      get() = _builder.getDate()
      @JvmName("setDate")
      set(value) {
        _builder.setDate(value)
      }
    fun clearDate() {
      _builder.clearDate()
    }
    fun hasDate(): kotlin.Boolean {
      return _builder.hasDate()
    }

    var placement: kotlin.String
      @JvmName("getPlacement")
      get() = _builder.getPlacement()
      @JvmName("setPlacement")
      set(value) {
        _builder.setPlacement(value)
      }
    fun clearPlacement() {
      _builder.clearPlacement()
    }
    fun hasPlacement(): kotlin.Boolean {
      return _builder.hasPlacement()
    }

    var adNetwork: kotlin.String
      @JvmName("getAdNetwork")
      get() = _builder.getAdNetwork()
      @JvmName("setAdNetwork")
      set(value) {
        _builder.setAdNetwork(value)
      }
    fun clearAdNetwork() {
      _builder.clearAdNetwork()
    }
    fun hasAdNetwork(): kotlin.Boolean {
      return _builder.hasAdNetwork()
    }

    var creaId: kotlin.String
      @JvmName("getCreaId")
      get() = _builder.getCreaId()
      @JvmName("setCreaId")
      set(value) {
        _builder.setCreaId(value)
      }
    fun clearCreaId() {
      _builder.clearCreaId()
    }
    fun hasCreaId(): kotlin.Boolean {
      return _builder.hasCreaId()
    }

    /**
     * A Double field: if AdnDataConverter fills a nested cpm key, its DOUBLE branch trims and
     * parses text, so " 1.5 " is stored as 1.5, while a JSON true is rejected.
     */
    var cpm: kotlin.Double
      @JvmName("getCpm")
      get() = _builder.getCpm()
      @JvmName("setCpm")
      set(value) {
        _builder.setCpm(value)
      }
    fun clearCpm() {
      _builder.clearCpm()
    }
    fun hasCpm(): kotlin.Boolean {
      return _builder.hasCpm()
    }

    var cumulativeRevenue: kotlin.Double
      @JvmName("getCumulativeRevenue")
      get() = _builder.getCumulativeRevenue()
      @JvmName("setCumulativeRevenue")
      set(value) {
        _builder.setCumulativeRevenue(value)
      }
    fun clearCumulativeRevenue() {
      _builder.clearCumulativeRevenue()
    }
    fun hasCumulativeRevenue(): kotlin.Boolean {
      return _builder.hasCumulativeRevenue()
    }

    var lifetimeRevenue: kotlin.Double
      @JvmName("getLifetimeRevenue")
      get() = _builder.getLifetimeRevenue()
      @JvmName("setLifetimeRevenue")
      set(value) {
        _builder.setLifetimeRevenue(value)
      }
    fun clearLifetimeRevenue() {
      _builder.clearLifetimeRevenue()
    }
    fun hasLifetimeRevenue(): kotlin.Boolean {
      return _builder.hasLifetimeRevenue()
    }

    /**
     * The explicit JvmName pair keeps the accessors as getIsClicked and setIsClicked, because for
     * an is-prefixed property Kotlin would otherwise name them isClicked and setClicked.
     */
    var isClicked: kotlin.Int
      @JvmName("getIsClicked")
      get() = _builder.getIsClicked()
      @JvmName("setIsClicked")
      set(value) {
        _builder.setIsClicked(value)
      }
    fun clearIsClicked() {
      _builder.clearIsClicked()
    }
    fun hasIsClicked(): kotlin.Boolean {
      return _builder.hasIsClicked()
    }

    var isSkipped: kotlin.Int
      @JvmName("getIsSkipped")
      get() = _builder.getIsSkipped()
      @JvmName("setIsSkipped")
      set(value) {
        _builder.setIsSkipped(value)
      }
    fun clearIsSkipped() {
      _builder.clearIsSkipped()
    }
    fun hasIsSkipped(): kotlin.Boolean {
      return _builder.hasIsSkipped()
    }

    var duration: kotlin.Int
      @JvmName("getDuration")
      get() = _builder.getDuration()
      @JvmName("setDuration")
      set(value) {
        _builder.setDuration(value)
      }
    fun clearDuration() {
      _builder.clearDuration()
    }
    fun hasDuration(): kotlin.Boolean {
      return _builder.hasDuration()
    }

    var isShown: kotlin.Int
      @JvmName("getIsShown")
      get() = _builder.getIsShown()
      @JvmName("setIsShown")
      set(value) {
        _builder.setIsShown(value)
      }
    fun clearIsShown() {
      _builder.clearIsShown()
    }
    fun hasIsShown(): kotlin.Boolean {
      return _builder.hasIsShown()
    }

    var promotedAppId: kotlin.String
      @JvmName("getPromotedAppId")
      get() = _builder.getPromotedAppId()
      @JvmName("setPromotedAppId")
      set(value) {
        _builder.setPromotedAppId(value)
      }
    fun clearPromotedAppId() {
      _builder.clearPromotedAppId()
    }
    fun hasPromotedAppId(): kotlin.Boolean {
      return _builder.hasPromotedAppId()
    }

    var reviewCreaId: kotlin.String
      @JvmName("getReviewCreaId")
      get() = _builder.getReviewCreaId()
      @JvmName("setReviewCreaId")
      set(value) {
        _builder.setReviewCreaId(value)
      }
    fun clearReviewCreaId() {
      _builder.clearReviewCreaId()
    }
    fun hasReviewCreaId(): kotlin.Boolean {
      return _builder.hasReviewCreaId()
    }
  }
}
/**
 * Starts from toBuilder(), so fields the block does not touch keep this message's values, and this
 * message itself stays as it was because built protobuf messages are immutable.
 */
inline fun Analytics.AdInfo.copy(block: AdInfoKt.Dsl.() -> kotlin.Unit): Analytics.AdInfo =
  AdInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
