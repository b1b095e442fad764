package app.model.item

/**
 * Builds a catalogue entry by the names SplashScreenActivity passes; what it leaves out takes the
 * default the constructor's mask gives it (closed, never opened, not a favourite).
 */
fun ItemRecord(
    itemId: Int,
    name: String,
    url: String,
    resIcon: Int,
    resIconBackground: Int,
    resIconIndicator: Int? = null,
    resIconIndicatorBackground: Int? = null,
    tagIds: ArrayList<Int>,
    openingType: ItemRecord.OpeningType = ItemRecord.OpeningType.DEFAULT
): ItemRecord = ItemRecord(
    itemId, name, url, resIcon, resIconBackground, resIconIndicator, resIconIndicatorBackground,
    null, tagIds, openingType, false, 0, null, null, false, null, 0
)
