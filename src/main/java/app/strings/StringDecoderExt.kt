package app.strings

/** Kotlin form of [StringDecoder.decode]: hands back the receiver unchanged, as the decoder does. */
fun String.decodeString(): String = StringDecoder.decode(this)
