/*
 * Top-level Kotlin extensions and helpers used across the UI layer, with no shared state. The
 * image helpers pass a URL to Glide with different crop, placeholder and error options. loadAvatar
 * builds its round initials placeholder through buildInitialsDrawable, extractInitials and
 * joinNonEmpty. The text helpers attach clickable, coloured or link spans, and the HTML built by
 * highlightText, highlightMatches and toSuperscript becomes a Spanned through toSpannedHtml, which
 * renames tags first. The remaining helpers parse and format values, test whether the keyboard is
 * showing and walk a Context chain up to its activity.
 */
package com.velrotra.android.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.GsonBuilder
import com.velrotra.android.R
import com.velrotra.android.di.GlideProviders
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status

import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

import java.util.TimeZone

// Renames list and span tags before the HTML is parsed
private fun escapeHtmlTags(input: String): String {
    // Matching on the bare prefix also catches opening tags that carry attributes, such as a span
    // with a style. On API 24 and above, Html.fromHtml passes these unknown tag names to the tag
    // handler given in toSpannedHtml.
    return input
        .replace("<ul", "<HTML_ESCAPED_UL_TAG")
        .replace("</ul", "</HTML_ESCAPED_UL_TAG")
        .replace("<ol", "<HTML_ESCAPED_OL_TAG")
        .replace("</ol", "</HTML_ESCAPED_OL_TAG")
        .replace("<li", "<HTML_ESCAPED_LI_TAG")
        .replace("</li", "</HTML_ESCAPED_LI_TAG")
        .replace("<span", "<HTML_ESCAPED_SPAN_TAG")
        .replace("</span", "</HTML_ESCAPED_SPAN_TAG")
}

fun ImageView.loadRoundedImage(
    url: String?,
    radius: Int,
    defaultRes: Int?
) {
    Glide.with(context)
        .load(url)
        .apply {
            // A placeholder is set only when defaultRes is given.
            defaultRes?.let { placeholder(it) }
        }.transform(CenterCrop(), RoundedCorners(radius))
        .into(this)
}


fun ImageView.loadCenterCrop(
    url: String?,
    defaultRes: Int? = null
) {
    Glide.with(context)
        .load(url)
        .apply(
            RequestOptions().centerCrop().apply {
                // defaultRes is used only as the error image, not as a placeholder while loading.
                defaultRes?.let {
                    error(it)
                }
            }
        )
        .into(this)
}

fun ImageView.loadImage(url: String?) {
    Glide.with(context)
        .load(url)
        .into(this)
}

fun ImageView.loadImageSized(url: String?, width: Int, height: Int) {
    Glide.with(context)
        .load(url)
        .override(width, height)
        .into(this)
}

fun ImageView.loadCircleImage(
    url: String?,
    defaultRes: Int = R.mipmap.ic_launcher
) {
    val requestOptions by lazy {
        RequestOptions()
            .error(defaultRes)
            .circleCrop()
    }

    Glide
        .with(context)
        .load(url)
        .apply(requestOptions)
        .into(this)
}

fun <T : Resource<*>> LiveData<T>.observeUntilLoaded(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) {
    // The wrapper removes itself once a status other than LOADING arrives, but only after that
    // check, so the final success or error value is still forwarded to observer.
    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(response: T) {
            if (response.status != Status.LOADING) {
                this@observeUntilLoaded.removeObserver(this)
            }
            observer.onChanged(response)
        }
    })
}

/**
 * The extension compiles to a static method with the same JVM signature, so this wrapper needs its
 * own JVM name to avoid a clash.
 */
@JvmName("observeLiveDataUntilLoaded")
fun <T : Resource<*>> observeUntilLoaded(
    liveData: LiveData<T>,
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) = liveData.observeUntilLoaded(lifecycleOwner, observer)

fun String.nullIfEmpty(): String? {
    return when {
        isEmpty() -> null
        else -> this
    }
}

// Shows the pressed state, then restores it after 600 ms.
fun View.runRipple() {
    this.isPressed = true

    // The reset is posted to the view's animation queue, so it runs on the UI thread after the
    // delay.
    this.postOnAnimationDelayed({
        this.isPressed = false
    }, 600)
}

fun Group.setClickListenerOnGroup(listener: View.OnClickListener) {
    // Each referenced view is looked up from the root view and gets the same listener.
    this.referencedIds.forEach { id ->
        this.rootView.findViewById<View>(id)
            .setOnClickListener(listener)
    }
}

fun String.highlightText(
    searchedText: String,
    @ColorInt color: Int,
    ignoreCase: Boolean = true
): String {
    // Only the first match is located, and its original casing is reused for every replacement.
    // For example, searching "kotlin" in "Kotlin and kotlin" makes both occurrences read "Kotlin".
    val startIndex = indexOf(searchedText, 0, ignoreCase)
    val endIndex = startIndex + searchedText.length
    if (startIndex > -1 && endIndex > -1) {
        val textMatchString = substring(startIndex, endIndex)
        val boldString =
            String.format("<font color='%s'>%s</font>", "#%06X".format(0xFFFFFF and color), textMatchString)
        return replace(searchedText, boldString, ignoreCase)
    }
    return this
}

fun ImageView.setDrawableFromResource(@DrawableRes idRes: Int) {
    ContextCompat.getDrawable(context, idRes)?.let { drawable ->
        setImageDrawable(drawable)
    }
}

fun TextView.setClickableSpan(
    spanThisText: String?,
    startIndex: Int,
    endIndex: Int,
    l: View.OnClickListener
) {
    // When spanThisText is null, the current text is used, and only if it is already Spannable.
    spanThisText?.let {
        setText(it, TextView.BufferType.SPANNABLE)
    }
    if (text !is Spannable) return
    val spans = text as Spannable

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            l.onClick(widget)
        }
    }
    if (startIndex >= 0 && endIndex <= text.length) {
        // Without LinkMovementMethod, touches would not reach the ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
        with(spans) {
            setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun TextView.linkifyUrls(fullText: String, callback: (String) -> Unit) {
    
    val spannable = SpannableString(fullText)

    val matcher = Patterns.WEB_URL.matcher(spannable)
    while (matcher.find()) {
        val url = spannable.toString().substring(matcher.start(), matcher.end())
        // onClick is overridden, so the span's own URL is never opened. Only the matched URL is
        // passed to callback.
        val urlForwarder = object : URLSpan(fullText) {
            override fun onClick(widget: View) {
                callback(url)
            }
        }
        spannable.setSpan(urlForwarder, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Color the link text
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}


fun TextView.setColoredText(
    spanThisText: String?,
    startIndex: Int,
    endIndex: Int,
    @ColorRes color: Int
) {
    spanThisText?.let {
        setText(it, TextView.BufferType.SPANNABLE)
    }

    if (text !is Spannable) return
    val spans = text as Spannable

    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, color))

    if (startIndex >= 0 && endIndex <= text.length) {
        with(spans) {
            setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

}

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/**
 * U+0110 is its own letter and not D plus a combining mark, so it is mapped to D before the
 * accents are stripped.
 */
fun String.removeDiacritics(): String = StringUtils.stripAccents(this.replace("\u0110", "D"))

fun Any.toJson(): String? {
    return try {
        // A serialisation exception results in null instead of a thrown error.
        GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(this)
    } catch (ex: Exception) {
        null
    }
}

@SuppressLint("NewApi")
fun String.toSuperscript(): Spanned {
    // Digits pass through unchanged, and every other character is wrapped in sup and small tags.
    // For example, "2nd" becomes "2" followed by wrapped "n" and "d".
    val superscriptText = toCharArray().map {
        val superscriptDigit = it.toString()
        if (superscriptDigit.toIntOrNull() != null)
            superscriptDigit
        else
            String.format("<sup><small>%s</small></sup>", superscriptDigit)
    }
        .joinToString("")
    return superscriptText.toSpannedHtml
}

val String.toSpannedHtml: Spanned
    @SuppressLint("NewApi") get() {
        // The tag handler overload is only available from API 24. Below that, the renamed tags
        // have no handler and Html.fromHtml skips them.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(escapeHtmlTags(this), 0, null, HtmlTagHandler())
        } else {
            Html.fromHtml(escapeHtmlTags(this))
        }
    }

fun String.parseIntOrNegative(): Int {
    // Empty or non-numeric input gives -1, so a literal "-1" cannot be told apart from a failure.
    if (!TextUtils.isEmpty(this)) {
        return this.toIntOrNull() ?: -1
    }
    return -1
}


fun String.parseDateTime(
    pattern: String,
    toDevicesTimeZone: Boolean = true,
): LocalDateTime {
    return try {
        // The input is read as UTC. When toDevicesTimeZone is true it is shifted to the device
        // zone, so 12:00 UTC becomes 14:00 on a UTC+2 device. The result is then returned without
        // a zone.
        DateTime.parse(
            this,
            DateTimeFormat.forPattern(pattern).withZone(DateTimeZone.UTC)
        ).let { dateTime ->
            if (toDevicesTimeZone) dateTime.toLocalDateTime().toDateTime(DateTimeZone.UTC)
                .withZone(DateTimeZone.forID(TimeZone.getDefault().id)) else dateTime
        }.toLocalDateTime()
    } catch (ex: Exception) {
        // Any parse failure is logged and the current local time is returned instead.
        timber.log.Timber.e(ex)
        LocalDateTime.now()
    }
}

fun formatFeetInches(totalInches: Int): String {
    // For example, 71 inches gives 5 and 11, which formats as "5'11''".
    val feet = totalInches / 12
    val inches = totalInches % 12
    return "$feet'$inches''"
}

fun String.parseFeetInches(): Int {
    // "5'11''" splits into "5", "11" and two empty strings, giving 60 + 11 = 71. A missing or
    // non-numeric part counts as 0.
    val arrHeight = this.split("'")
    val feetHeight = if (arrHeight.isNotEmpty()) arrHeight.first().toIntOrNull()?.times(12)
        ?: 0 else 0
    val inHeight = if (arrHeight.size >= 2) arrHeight[1].trim().replace("''", "")
        .toIntOrNull()
        ?: 0 else 0
    return feetHeight + inHeight
}

fun Activity.isKeyboardVisible(): Boolean {
    val r = Rect()
    val activityRoot = (this.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    // The threshold is 120 dp converted to pixels with the system density, so it is 240 px at
    // density 2.0. The keyboard counts as visible when the root height exceeds the visible frame
    // height by more than this.
    val heightDiff = (120 * Resources.getSystem().displayMetrics.density).toInt()
    activityRoot.getWindowVisibleDisplayFrame(r)
    val heightDiffFinal = activityRoot.rootView.height - r.height()
    return heightDiffFinal > heightDiff
}

/**
 * This overload does the same test on the view the caller supplies instead of the content view's
 * first child.
 */
fun Activity.isKeyboardVisible(rootViewActivity: View): Boolean {
    val r = Rect()
    val heightDiff = (120 * Resources.getSystem().displayMetrics.density).toInt()
    rootViewActivity.getWindowVisibleDisplayFrame(r)
    val heightDiffFinal = rootViewActivity.rootView.height - r.height()
    return heightDiffFinal > heightDiff
}

val Int.isEven: Boolean
    get() = this % 2 == 0

fun Iterable<Any?>.joinNonEmpty(
    delimiter: CharSequence,
    transformer: ((String) -> CharSequence)? = null
): String {
    // Nulls and empty strings are dropped before joining. For example, "Ann", null, "" and 3
    // joined with ", " give "Ann, 3".
    return mapNotNull { it?.toString() }
        .filter { it.isNotEmpty() }
        .joinToString(separator = delimiter, transform = transformer)
}

fun Array<String?>.joinStrings(
    delimiter: CharSequence,
    transformer: ((String) -> CharSequence)?
): String {
    return toList().joinNonEmpty(delimiter, transformer)

}

fun Context.findFragmentActivity(): FragmentActivity? {
    var ctx = this
    // Each ContextWrapper layer is unwrapped until a FragmentActivity is found. The result is null
    // if the chain ends first.
    while (ctx is ContextWrapper) {
        if (ctx is FragmentActivity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}

fun Array<String?>.extractInitials(): String {
    // joinStrings has already dropped null and empty parts, so first() always has a character. For
    // example, "ann", null and "lee" give "AL".
    return joinStrings("") {
        Character.toUpperCase(it.first()).toString()
    }
}

fun buildInitialsDrawable(
    nameParts: Array<String?>?,
    textColor: Int,
    bgColor: Int
): TextDrawable {
    // A null or empty array gives an empty label on the round drawable.
    val lifInitials = when {
        nameParts == null -> ""
        nameParts.isEmpty() -> ""
        else -> nameParts.extractInitials()
    }

    return with(TextDrawable.builder().beginConfig()) {
        textColor(textColor)

        endConfig().buildRound(lifInitials, bgColor)
    }
}

fun ImageView.loadAvatar(
    lifImage: String?,
    lifName: String?
) {
    // For example, "Ann Lee" splits into "Ann" and "Lee", and the placeholder shows "AL" on the
    // gray circle while the image loads or if it fails.
    val parts = lifName?.split(" ")
    val first = parts?.first()
    val last = parts?.last()?.let { last ->
        if (last.isNotEmpty()) {
            return@let last
        }

        return@let parts.drop(1).lastOrNull()
    }
    val part: Array<String?> = arrayOf(first, last)

    GlideProviders.withContext(context)
        .load(lifImage)
        .placeholder(
            buildInitialsDrawable(
                part,
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.gray)
            )
        )
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
        .circleCrop()
        .into(this)
}

fun ImageView.loadImageWithFallback(
    lifImage: String?,
    defaultImg: Int? = null
) {

    val options = RequestOptions()
    // The error image is set only when defaultImg is given. No placeholder is shown while loading.
    defaultImg?.let {
        options.error(it)
    }

    Glide.with(context)
        .load(lifImage)
        .apply(options)
        .into(this)

}

fun ImageView.loadImageWithPlaceholder(
    lifImage: String?,
    isPlaceholderRequired: Boolean,
    placeholderDrawable: Int,
) {

    if(isPlaceholderRequired){
        Glide.with(context)
            .load(lifImage)
            .placeholder(placeholderDrawable)
            .into(this)
    }else{
        Glide.with(context)
            .load(lifImage)
            .into(this)
    }

}

/**
 * Wraps every case-insensitive occurrence of query in a font tag of the given colour, for text that
 * is shown through toSpannedHtml. An empty query leaves the text as it is.
 */
fun String.highlightMatches(query: String, color: Int): String {
    if (query.isEmpty()) return this
    val hex = String.format("#%06X", 0xFFFFFF and color)
    // Escaping makes characters in the query match literally, so "a.b" does not match "axb".
    return Regex(Regex.escape(query), RegexOption.IGNORE_CASE).replace(this) {
        "<font color='$hex'>${it.value}</font>"
    }
}
