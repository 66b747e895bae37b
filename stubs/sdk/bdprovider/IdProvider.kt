// Stand-in for the conversion-reporting SDK behind BdConvert (imported as bdprovider), not the real SDK:
// how the app hands it a device id (Android id, OAID).
package bdprovider

fun interface IdProvider {
    fun get(): String
}
