/*
 * Holds one selectable video part; selectFlag, the only mutable field, defaults to false.
 */
package jzvd.custom.seekbar

data class SelectVideoPartBean(
    val encrypted: Int?,
    val hwVedioId: String?,
    val id: String?,
    val metaData: String?,
    val playType: String?,
    val quality: String?,
    val url: String?,
    var selectFlag: Boolean=false
)
