/*
 * Lets the user write a support message, pick a subject from a spinner and hand the message to an
 * email app. onCreate sets the layout, the header title and the subject adapter. onFindViews wires
 * the back icon, send button, message box and banner ad, so it depends on the layout already being
 * set. Sending requires a subject past the first spinner entry and a non-blank message; it starts
 * a log upload through UserDataHelper and fires a mailto intent built from app globals and a
 * push-notification id. Any activity result closes the screen.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.utils.TextUtils
import com.sysabex.utils.UserDataHelper
import com.sysabex.utils.showAlert

class ContactUsActivity : BaseActivity() {

    override fun onFailCreate(isOK: Boolean) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_contact_us)

        // With no extras the header keeps whatever the layout defines. With extras it shows the
        // given title, or the app name when there is no title key.
        intent.extras?.let {
            if (it.containsKey("title")) {
                findViewById<LatoBoldTextView>(R.id.social_title)?.text = it.getString("title")
            } else {
                findViewById<LatoBoldTextView>(R.id.social_title)?.text = GollerCepteBaseApp.getInstance().globals.appName
            }
        }

        val objects: Array<String> =
            resources.getStringArray(com.sysabex.resourcemodule.R.array.contact_us_message_categories)

        findViewById<Spinner>(R.id.spin_subject)?.adapter =
            SubjectAdapter(this, android.R.layout.simple_dropdown_item_1line, objects)



    }

    /**
     * Only getView is overridden, so the closed spinner shows the custom row while the drop-down
     * list still uses the layout passed as resource.
     */
    inner class SubjectAdapter(
        val mContext: Context,
        resource: Int,
        private val objects: Array<String>
    ) :
        ArrayAdapter<String>(mContext, resource, objects) {

        override fun getCount(): Int {
            return objects.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row = convertView ?: LayoutInflater.from(mContext)
                .inflate(com.sysabex.gollercepte1967.R.layout.spinner_subject_item, parent, false)
            row.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.txt_subject).text = getItem(position)
            return row
        }


        override fun getItem(position: Int): String? {
            return objects[position]
        }
    }

    override fun onFindViews() {
        findViewById<ImageView>(R.id.back_icon)?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { finish() }
        }

        findViewById<Button>(R.id.btn_send)?.apply {
            setOnClickListener {
                // Position 0 counts as no subject chosen, so the first category entry can never be
                // sent.
                if (this@ContactUsActivity.findViewById<Spinner>(R.id.spin_subject)!!.selectedItemPosition > 0) {
                    UserDataHelper.sendLogFile()
                    sendEmail()
                } else {
                    showAlert(
                        "Konu Seçilmedi",
                        "Lütfen görüşünüz ile alakalı bir konu seçiniz",
                        "Tamam"
                    )
                }
            }
        }

        findViewById<EditText>(R.id.edt_message)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Only insertions clear the error; pure deletions, where count is 0, leave it
                    // shown.
                    if (count > 0) {
                        this@ContactUsActivity.findViewById<EditText>(R.id.edt_message)!!.error = null
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // Returning true consumes only the done action, which skips its default handling;
            // every other action falls through.
            setOnEditorActionListener { _, actionId, _ -> actionId == EditorInfo.IME_ACTION_DONE }
            setOnFocusChangeListener { _, _ ->
                post {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(
                        this@ContactUsActivity.findViewById<EditText>(R.id.edt_message),
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            }
            requestFocus()
        }

        AdvertisementManager.getInstance().showSingleBannerAd(
            "ad.bannerContactUs",
            this,
            findViewById<FrameLayout>(R.id.flBannerContainer)
        )
    }

    private fun sendEmail() {
        //Send Email
        findViewById<EditText>(R.id.edt_message)?.run {
            // Spaces and control characters are trimmed from both ends, so a message made only of
            // whitespace counts as empty.
            val message = text.toString().trim { it <= ' ' }
            if (message.isEmpty()) {
                error = getString(com.sysabex.resourcemodule.R.string.error_empty_message)
                // Because run is inline, this return leaves sendEmail itself, so no email intent
                // is built.
                return
            }
        }

        // The selected text becomes the subject's suffix, after the preferences name and a space.
        val selected = findViewById<Spinner>(R.id.spin_subject)!!.selectedItem.toString()

        val emailReceipt =
            arrayOf(GollerCepteBaseApp.getInstance().globals.emailToSupport)

        val subject = GollerCepteBaseApp.getInstance().globals.preferencesName + " " + selected

        val obsalioExternalId = PushNotificationManager.getObsalioExternalId(this)

        val message = findViewById<EditText>(R.id.edt_message)?.text.toString()

        // ACTION_SENDTO with a mailto URI matches only email handlers; the recipients, subject and
        // body come from the extras.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailReceipt)
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(
            android.content.Intent.EXTRA_TEXT,
            TextUtils.getContactUsEmailAutoText(this, message, "", "", obsalioExternalId)
        )
        // The email app starts only when some app resolves the intent; otherwise the method
        // returns without starting anything.
        if (emailIntent.resolveActivity(packageManager) != null) {
            startActivity(emailIntent)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, ends in back navigation.
        onBackPressed()
    }

    companion object {
        const val REQUEST_CODE_EMAIL = 111
    }
}
