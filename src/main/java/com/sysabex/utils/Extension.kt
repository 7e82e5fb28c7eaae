package com.sysabex.utils

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.resourcemodule.R
import kotlin.math.roundToInt

/** How long [vibrate] vibrates, in milliseconds. */
private const val VIBRATION_MILLIS = 300L

/** Request code with which the packages screen is opened from the subscription dialog. */
private const val PACKAGES_REQUEST_CODE = 13

// ---- Collections ----

/**
 * Gathers views into a list, e.g. `(a and b and c).forEach { ... }`.
 */
infix fun <T : View> T.and(other: T): List<T> = listOf(this, other)

/**
 * Builds a new list on each call: a and b and c gives [a, b, c].
 */
infix fun <T : View> List<T>.and(other: T): List<T> = this + other

/**
 * True when any element is an instance of clazz or of a subclass; null elements never match.
 */
fun Collection<*>.containsInstance(clazz: Class<*>): Boolean = any { clazz.isInstance(it) }

// ---- Text ----

fun emptyIfNull(value: String?): String = value ?: ""

/**
 * The part of [text] before the first [delimiter], spans kept; all of [text] if there is none.
 */
fun subSequenceBefore(text: CharSequence, delimiter: String): CharSequence {
    val index = text.indexOf(delimiter)
    // A delimiter at the start gives an empty text. With an empty delimiter, indexOf gives 0, so
    // the result is empty.
    return if (index == -1) text else text.subSequence(0, index)
}

/**
 * The part of [text] after the first [delimiter], spans kept; all of [text] if there is none.
 */
fun subSequenceAfter(text: CharSequence, delimiter: String): CharSequence {
    val index = text.indexOf(delimiter)
    // For example, "a-b-c" with "-" gives "b-c". With an empty delimiter the whole text comes
    // back.
    return if (index == -1) text else text.subSequence(index + delimiter.length, text.length)
}

/**
 * Cut to the 100 characters that an analytics event parameter value may hold.
 */
fun String.toEventParameter(): String = take(100)

/**
 * A phone number shown the way the app hides it: of the last ten digits, the first three and the
 * last two, e.g. "905321234567" gives "532****67". Anything shorter than ten characters is shown
 * as it is, and null as an empty text.
 */
fun String?.toUserNick(): String {
    if (this.isNullOrEmpty()) return ""
    val number = if (length > 10) takeLast(10) else this
    // Any characters count, not only digits.
    if (number.length < 10) return number
    // Positions 3 to 7 become four stars: "5321234567" gives "532" + "****" + "67".
    return number.substring(0, 3) + "****" + number.substring(8, 10)
}

// ---- Storage ----

/**
 * Stores this value in the encrypted preferences under [key]: booleans, ints and strings as
 * themselves, anything else as JSON.
 */
fun Any.saveEncrypted(key: String) {
    // Only these exact types are stored as themselves. A Long, Float or Double is stored as JSON.
    when (this) {
        is Boolean -> PrefsEncrypted.putBoolean(key, this)
        is Int -> PrefsEncrypted.putInt(key, this)
        is String -> PrefsEncrypted.putString(key, this)
        else -> PrefsEncrypted.putJson(key, this)
    }
}

// ---- Views ----

fun ViewGroup.getInflater(): LayoutInflater = LayoutInflater.from(context)

val ViewGroup.inflater: LayoutInflater
    /**
     * Without this, the getter would compile to getInflater(ViewGroup), the same JVM signature as
     * the function above.
     */
    @JvmName("inflaterOf")
    get() = LayoutInflater.from(context)

/**
 * For example, 16 dp at density 2.0 is 32 px. The result is not rounded.
 */
fun convertDpToPixel(dp: Float, context: Context): Float =
    dp * context.resources.displayMetrics.density

/**
 * A picture of the view as it is drawn now; null while it has no size.
 */
fun convertViewToDrawable(view: View): Bitmap? {
    // Bitmap.createBitmap throws for a zero width or height, so an unmeasured view gives null.
    if (view.width <= 0 || view.height <= 0) return null
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/**
 * Whether this event happened on the screen area of [view]; false for a missing or hidden view.
 */
fun MotionEvent.isOnView(view: View?): Boolean {
    // isShown is also false when any ancestor is not visible.
    if (view == null || !view.isShown) return false
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // Raw coordinates are screen coordinates, as getLocationOnScreen gives. The right and bottom
    // edges are outside.
    return rawX >= location[0] && rawX < location[0] + view.width &&
        rawY >= location[1] && rawY < location[1] + view.height
}

/**
 * Tints the view's background (the button shape), not its image.
 */
fun View.setButtonTint(tint: ColorStateList) {
    ViewCompat.setBackgroundTintList(this, tint)
}

/**
 * Draws [drawableRes] between the items, indented by [leftMargin] dp from the start.
 */
fun RecyclerView.setDivider(@DrawableRes drawableRes: Int, leftMargin: Int = 0) {
    val drawable = AppCompatResources.getDrawable(context, drawableRes) ?: return
    // A layout manager that is not linear gets vertical dividers.
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    // Only the start side is inset: 16 dp at density 3.0 is 48 px.
    val inset = convertDpToPixel(leftMargin.toFloat(), context).roundToInt()
    addItemDecoration(DividerItemDecoration(context, orientation).apply {
        setDrawable(InsetDrawable(drawable, inset, 0, 0, 0))
    })
}

/**
 * Fades the view in to full opacity, speeding up, after [startDelay] ms over [duration] ms.
 */
fun animateAcceleratedFadeIn(
    view: View,
    startDelay: Long,
    duration: Long,
    listener: Animator.AnimatorListener? = null
) {
    animateAcceleratedAlpha(view, 1f, startDelay, duration, listener)
}

/**
 * Fades the view out to transparent, speeding up, after [startDelay] ms over [duration] ms. The
 * view keeps its visibility, so it still takes space and touches.
 */
fun animateAcceleratedFadeOut(
    view: View,
    startDelay: Long,
    duration: Long,
    listener: Animator.AnimatorListener? = null
) {
    animateAcceleratedAlpha(view, 0f, startDelay, duration, listener)
}

private fun animateAcceleratedAlpha(
    view: View,
    alpha: Float,
    startDelay: Long,
    duration: Long,
    listener: Animator.AnimatorListener?
) {
    // Cancelling first stops a running fade from going on. Setting a null listener also clears the
    // listener of an earlier fade.
    view.animate().cancel()
    view.animate()
        .alpha(alpha)
        .setStartDelay(startDelay)
        .setDuration(duration)
        .setInterpolator(AccelerateInterpolator())
        .setListener(listener)
        .start()
}

// ---- Images ----

/**
 * Loads [url] into this view with Glide, with [requestOptions]. The callbacks run when
 * the image is shown or when it cannot be loaded (a null url counts as a failure). Nothing is
 * loaded into a view whose activity is already destroyed.
 */
fun ImageView.loadWithGlide(
    url: String?,
    requestOptions: RequestOptions = RequestOptions(),
    doOnResourceReady: (() -> Unit)? = null,
    doOnLoadFailed: (() -> Unit)? = null
) {
    val activity = context.findActivity()
    // Glide.with refuses a destroyed activity. A context with no activity behind it still loads.
    if (activity != null && (activity.isDestroyed || activity.isFinishing)) return
    Glide.with(this).load(url).apply(requestOptions).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            doOnLoadFailed?.invoke()
            // Returning false lets Glide go on to show the error drawable, if any.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            doOnResourceReady?.invoke()
            // Returning false lets Glide set the image on the view.
            return false
        }
    }).into(this)
}

/**
 * Loads [url] showing [errorRes] (if given) when it cannot be loaded, and then runs
 * [doOnLoadFailed].
 */
fun ImageView.loadWithGlide(url: String?, @DrawableRes errorRes: Int?, doOnLoadFailed: (() -> Unit)?) {
    val requestOptions = RequestOptions()
    // A null errorRes adds no error drawable.
    loadWithGlide(url, if (errorRes != null) requestOptions.error(errorRes) else requestOptions, doOnLoadFailed = doOnLoadFailed)
}

// ---- Messages ----

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Named apart for Java, because Context.showToast also compiles to showToast(Context, String).
 */
@JvmName("showToastWith")
fun showToast(context: Context?, message: String) {
    context?.showToast(message)
}

fun View.showToast(message: String) {
    context.showToast(message)
}

/**
 * Shows nothing while the fragment is not attached.
 */
fun Fragment.showToast(message: String) {
    context?.showToast(message)
}

/**
 * Named apart for Java, because Fragment.showToast also compiles to showToast(Fragment, String).
 */
@JvmName("showToastOn")
fun showToast(fragment: Fragment, message: String) {
    fragment.showToast(message)
}

fun Fragment.showLongToast(message: String) {
    context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
}

/**
 * A warning with an OK button. It may be called from any thread; it is shown on the main thread,
 * unless the activity is finishing by then.
 */
fun Activity.showMessageAlert(message: String) {
    runOnUiThread {
        // Checked on the main thread, since the activity may start finishing between the post and
        // the run.
        if (!isFinishing) {
            showAlert(getString(R.string.warning), message, getString(R.string.okey))
        }
    }
}

/**
 * Tells the user the content needs a membership; "yes" opens the packages screen for a result
 * (request code 13). The dialog can only be closed with its buttons.
 */
fun Activity.showSubscriptionDialog(): AlertDialog {
    return showAlert(
        getString(R.string.membership),
        getString(R.string.no_sub_string2),
        getString(R.string.yes),
        getString(R.string.no),
        null,
        DialogInterface.OnClickListener { _, _ ->
            startActivityForResult(Intent(this, PremiumPackagesActivity::class.java), PACKAGES_REQUEST_CODE)
        },
        null,
        null,
        false
    )
}

// ---- Login ----

/**
 * Tells the user to log in, with "login" and "cancel" buttons.
 *
 * Without a [requestCode], "login" runs [listener] (which starts the login itself), or with no
 * listener starts the login screen. With a request code, "login" starts the login screen for a
 * result with that code, and [listener] runs on "cancel". Nothing is shown without an activity.
 */
fun Context.showUserLogin(
    listener: DialogInterface.OnClickListener? = null,
    requestCode: Int? = null
) {
    // Application and service contexts have no activity, so nothing is shown for them.
    val activity = findActivity() ?: return
    showLoginDialog(activity, listener, requestCode) {
        if (requestCode != null) AccountAccessManager.startLoginForResult(activity, requestCode)
        else AccountAccessManager.startLogin(activity)
    }
}

fun showUserLogin(
    activity: Activity,
    listener: DialogInterface.OnClickListener?,
    requestCode: Int? = null
) {
    activity.showUserLogin(listener, requestCode)
}

/**
 * As [Context.showUserLogin], but the login result (for [requestCode]) comes back to this
 * fragment.
 */
fun Fragment.showUserLogin(listener: DialogInterface.OnClickListener?, requestCode: Int) {
    val activity = activity ?: return
    showLoginDialog(activity, listener, requestCode) {
        // Started from the fragment, so the result goes to this fragment's onActivityResult.
        AccountAccessManager.startLoginForResult(this, requestCode)
    }
}

private fun showLoginDialog(
    activity: Activity,
    listener: DialogInterface.OnClickListener?,
    requestCode: Int?,
    startLogin: () -> Unit
) {
    // No dialog is shown on an activity that is finishing.
    if (activity.isFinishing) return
    // The dialog is dismissed before the login screen starts.
    val startLoginListener = DialogInterface.OnClickListener { dialog, _ ->
        dialog.dismiss()
        startLogin()
    }
    // Without a request code, the listener, if given, takes the place of the login action on the
    // login button. With one, the login button always starts the login, and the listener goes to
    // cancel.
    activity.showAlert(
        activity.getString(R.string.warning),
        activity.getString(R.string.login_required),
        activity.getString(R.string.login),
        activity.getString(R.string.cancel),
        null,
        if (requestCode == null) listener ?: startLoginListener else startLoginListener,
        if (requestCode == null) null else listener,
        null,
        true
    )
}

/**
 * Unwraps ContextWrapper layers until an Activity is found. Null at a context that is neither.
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}

// ---- Device ----

/**
 * A short vibration, if the device can vibrate. Needs the VIBRATE permission.
 */
@Suppress("DEPRECATION")
fun Context.vibrate() {
    // Returns quietly when there is no vibrator service.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (!vibrator.hasVibrator()) return
    // VibrationEffect exists from API 26. Older devices use the deprecated duration overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(VIBRATION_MILLIS)
    }
}
