package com.velrotra.android.util

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import org.xml.sax.XMLReader
import timber.log.Timber
import java.util.regex.Pattern

/**
 * Html passes tags it does not know to this handler. List and span markup is recognised only under
 * the HTML_ESCAPED_* names; s and strike are matched case-insensitively.
 */
class HtmlTagHandler : Html.TagHandler {
    /**
     * Filled by readAttributes and never cleared, so entries from earlier span tags persist into
     * later ones.
     */
    private val attributes = HashMap<String, String>()

    // some elements need states, but Android TagHandler API does not provide it, do it ourselves
    private var currentListTag: String? = null

    /**
     * One-based number for the next ordered item. It is reset to 1 when an ordered list opens.
     */
    private var listCounter = 1

    /**
     * handleTag runs for both the opening and closing li, and the opening flag is not checked.
     * This toggle emits the marker on every other call, which is the opening tag.
     */
    private var firstListItem = true

    /**
     * Handles the escaped list and span tags and the strikethrough tags
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Opening and closing ul/ol tags both set the current list type; an opening ol also
        // restarts the count.
        if (tag == "HTML_ESCAPED_UL_TAG") {
            currentListTag = "HTML_ESCAPED_UL_TAG"
        } else if (tag == "HTML_ESCAPED_OL_TAG") {
            currentListTag = "HTML_ESCAPED_OL_TAG"
            if (opening) {
                listCounter = 1
            }
        } else if (tag == "HTML_ESCAPED_LI_TAG") {
            // unordered list
            if (currentListTag == "HTML_ESCAPED_UL_TAG") {
                if (firstListItem) {
                    output.append("\n")
                    // Two items A and B produce "\n\t• A\n\t• B".
                    append(output, "\t• ")
                    firstListItem = false
                } else {
                    firstListItem = true
                }
            } else {
                // ordered list
                if (firstListItem) {
                    // Two items produce "\n\t1. first\n\t2. second".
                    append(output, "\n\t")
                    append(output, (listCounter).toString())
                    append(output, ". ")

                    firstListItem = false
                    listCounter++
                } else {
                    firstListItem = true
                }
            }
        } else if (tag.equals("s", ignoreCase = true) || tag.equals("strike", ignoreCase = true)) {
            applyStrikethrough(opening, output)
        } else if (tag.equals("HTML_ESCAPED_SPAN_TAG", ignoreCase = true)) {
            readAttributes(xmlReader)
            applyFontSize(opening, output)
        }
    }

    /**
     * Opening places a zero-length SPAN_MARK_MARK marker at the current end. Closing swaps the
     * latest marker for a span that covers the text appended since.
     */
    private fun applyStrikethrough(opening: Boolean, output: Editable) {
        val length = output.length
        if (opening) {
            // mark the start of a strikethrough span
            output.setSpan(StrikethroughSpan(), length, length, Spannable.SPAN_MARK_MARK)
        } else {
            SpanHelper.replaceSpan(output, StrikethroughSpan::class.java, StrikethroughSpan())
        }
    }

    /**
     * Helper to apply a `RelativeSizeSpan` or `AbsoluteSizeSpan` to a given `Editable`
     * using attributes previously gathered in [.readAttributes] in the `style` attribute.
     *
     * @param opening `boolean` flag telling this method is about an opening tag vs false meaning closing tag
     * @param output  `Editable` to work on
     */
    private fun applyFontSize(opening: Boolean, output: Editable) {
        val style = attributes["style"]
        if (style != null) {
            // Group 1 is the value after "font-size:". For example, "font-size:1.5em;" yields
            // "1.5em", because the trailing \b stops before the ';'.
            val m = compileFontSizePattern()?.matcher(style)
            if (m != null && m.find()) {
                val sizeString = m.group(1)
                val safeSizeString = sizeString ?: ""
                // The unit is a suffix: "1.5em" becomes RelativeSizeSpan(1.5f). A remainder that is
                // no number, such as "1.2.3", throws NumberFormatException, which is not caught
                // here.
                if (safeSizeString.endsWith("em")) {
                    val size = safeSizeString.replace("em", "").toFloat()
                    if (opening) {
                        SpanHelper.attachSpanAtEnd(output, RelativeSizeSpan(size))
                    } else {
                        val span = SpanHelper.findLastSpan(
                            output,
                            RelativeSizeSpan::class.java
                        )
                        if (span != null) {
                            SpanHelper.reapplySpans(output, span, RelativeSizeSpan(span.sizeChange))
                        }
                    }
                } else if (safeSizeString.endsWith("px")) {
                    // "14px" becomes AbsoluteSizeSpan(14, true), a size in density-independent
                    // pixels.
                    val size = safeSizeString.replace("px", "").toInt()
                    if (opening) {
                        SpanHelper.attachSpanAtEnd(output, AbsoluteSizeSpan(size, true))
                    } else {
                        val span = SpanHelper.findLastSpan(
                            output,
                            AbsoluteSizeSpan::class.java
                        )
                        if (span != null) {
                            SpanHelper.reapplySpans(output, span, AbsoluteSizeSpan(span.size, true))
                        }
                    }
                }
            }
        }
    }

    private object SpanHelper {
        /**
         * Finds the last `SPAN_MARK_MARK`-flagged span of the given class and reapplies
         * `newSpan` over the range from its start to the end of the text.
         */
        fun <T> replaceSpan(
            output: Editable, spanClass: Class<T>,
            newSpan: Any
        ) {
            val lastOpeningSpan = findLastSpan(output, spanClass)
            lastOpeningSpan?.let { reapplySpans(output, it, newSpan) }
        }

        /**
         * Returns the last span of the given class flagged `SPAN_MARK_MARK`,
         * searching from end to beginning
         */
        fun <T> findLastSpan(text: Editable, spanClass: Class<T>): T? {
            // Finished spans carry SPAN_EXCLUSIVE_EXCLUSIVE and are skipped, so only still-open
            // markers are returned.
            val spans = text.getSpans(0, text.length, spanClass)
            var i = spans.size
            while (i > 0) {
                val span = spans[i - 1]
                val flag = text.getSpanFlags(span)
                if (flag == Spanned.SPAN_MARK_MARK) {
                    return span
                }
                i--
            }
            return null
        }

        /**
         * Removes the currently set span and re-applies the given list of spans from `spansToApply`
         * to the range previously spanned by the currently set span
         *
         * @param text         the text that contains the span
         * @param span      the span to remove and to respan the enclosed text
         * @param spansToApply the list of spans to apply
         */
        fun reapplySpans(
            text: Spannable,
            span: Any,
            vararg spansToApply: Any
        ) {
            // The new span always ends at the current end of the text, because the closing tag is
            // handled right after the enclosed text was appended.
            val startIndex = text.getSpanStart(span)
            text.removeSpan(span)
            val endIndex = text.length
            // A tag with no enclosed text leaves no span at all, though the marker is still
            // removed.
            if (startIndex == endIndex) {
                return  // zero-length span
            }
            for (reapplySpan in spansToApply) {
                text.setSpan(reapplySpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Attaches a given `span` in a empty way at end of the given `output` `Editable`,
         * flagged `SPAN_MARK_MARK`
         */
        fun attachSpanAtEnd(output: Editable, span: Any) {
            val length = output.length
            output.setSpan(
                span, length, length,
                Spannable.SPAN_MARK_MARK
            )
        }
    }

    private fun append(text: Editable, string: String) {
        text.append(string)
    }

    /**
     * Reads attributes, if any, to the backing [.attributes] `Map`.
     */
    private fun readAttributes(xmlReader: XMLReader) {
        try {
            // Reads private parser fields by reflection. If they are missing or inaccessible, the
            // exception is logged and attributes keeps its previous content.
            val elementField = xmlReader.javaClass.getDeclaredField("theNewElement")
            elementField.isAccessible = true
            val element = elementField[xmlReader]
            if (element != null) {
                val attsField = element.javaClass.getDeclaredField("theAtts")
                attsField.isAccessible = true
                val atts = attsField[element]
                val dataField = atts!!.javaClass.getDeclaredField("data")
                dataField.isAccessible = true
                val data = dataField[atts] as Array<String>
                val lengthField = atts.javaClass.getDeclaredField("length")
                lengthField.isAccessible = true
                val len = lengthField[atts] as Int

                for (i in 0 until len) {
                    // Attribute data holds five strings per attribute: index 1 is the local name
                    // and index 4 the value. The second attribute, for example, has its name at 6
                    // and its value at 9.
                    attributes[data[i * 5 + 1]] = data[i * 5 + 4]
                }
            }
        } catch (e: Exception) {
            Timber.e(e)

            // no support for attributes if reflective access is not allowed for some reason
        }
    }

    companion object {
        private var fontSizePattern: Pattern? = null
        /**
         * Synchronized so that handlers on different threads compile the shared pattern at most
         * once.
         */
        @Synchronized
        private fun compileFontSizePattern(): Pattern? {
            if (fontSizePattern == null) {
                // \A allows a match at the start of the style. Otherwise whitespace must precede
                // font-size, so "color:red;font-size:12px" is not matched. Only a number with an em
                // unit or a whole number with a px unit is taken, so "1.2rem" or "large" is not
                // matched.
                val sizeRegex = "(?:\\s+|\\A)font-size\\s*:\\s*([0-9.]+em|[0-9]+px)\\b"
                fontSizePattern = Pattern.compile(sizeRegex)
            }
            return fontSizePattern
        }
    }
}
