/*
 * Callback that receives a piece of text, which may be null.
 */
package callback

interface TextSink {
    fun accept(text: CharSequence?)
}
