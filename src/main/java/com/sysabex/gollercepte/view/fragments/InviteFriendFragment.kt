/*
 * Shows an invite-a-friend screen with campaign text and a horizontal list of download shares, and
 * lets the user invite one phone contact by SMS. onViewCreated attaches observers to
 * InviteFriendViewModel and starts both loads; the observers fill the texts and the share list.
 * Tapping invite shows a warning, then the contact picker. The picked number is sent to the server
 * only after the SMS text has been fetched, and the SMS composer opens only after the server
 * accepts the number. inviteFriendInfoData is the state shared between the info observer and the
 * invite click handler.
 */
package com.sysabex.gollercepte.view.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.ProfileDetail
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.entertainment.InviteFriendInfo
import com.weltato.sysabexGollerCepte.network.services.entertainment.InviteFriendRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.InviteFriendResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.SMSResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.StoreDownloadChartResponse
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.URLs
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.activities.InviteFriendActivity
import com.sysabex.gollercepte.viewmodel.InviteFriendViewModel
import com.sysabex.utils.DialogType
import com.sysabex.utils.showAlert
import com.sysabex.utils.showAppAlert
import com.sysabex.utils.showPopupWebview
import com.sysabex.utils.showToast
import com.sysabex.utils.showUserLogin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InviteFriendFragment : BaseFragment() {

    /**
     * Set by the inviteFriendInfo observer and read when invite is tapped. While it is null the
     * warning uses resource strings, and the picker does not open because open must be true.
     */
    private var inviteFriendInfoData: InviteFriendInfo? = null

    override fun onFailCreate(isOK: Boolean) {

    }

    /**
     * Created once per fragment instance and used only for the SMS text request; sendPhoneNo
     * builds its own service.
     */
    private val entertainmentService: EntertainmentService =
        ServiceGenerator.createService(EntertainmentService::class.java)


    companion object {
        fun newInstance(): InviteFriendFragment {
            return InviteFriendFragment()
        }
    }

    /**
     * Replaces the adapter on each emission, so every new list redraws all rows.
     */
    private fun bind(downloadData: ArrayList<StoreDownloadChartResponse>) {

        view?.findViewById<RecyclerView>(R.id.rvTeamPercent)!!.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = DownloadRVAdapter(downloadData)
        }

    }



    /**
     * Each row shows a logo and that entry's share of the summed download counts of the whole
     * list.
     */
    inner class DownloadRVAdapter(val downloadData: ArrayList<StoreDownloadChartResponse>) :
        RecyclerView.Adapter<DownloadRVAdapter.DownloadViewHolder>() {
        override fun getItemCount(): Int {
            return downloadData.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
            // Maps the app name string to a drawable and that row's count. Unrecognised names give
            // resource id 0 and a count of 0, so such a row shows a 0.0 share.
            val pair: Pair<Int, Int> = when (downloadData[position].appName) {
                "GC 1903" -> Pair(
                    com.sysabex.resourcemodule.R.drawable.ic_bjk,
                    downloadData[position].downloadCount
                )
                "GC 1905" -> Pair(com.sysabex.resourcemodule.R.drawable.ic_gs, downloadData[position].downloadCount)
                "GC 1907" -> Pair(com.sysabex.resourcemodule.R.drawable.ic_fb, downloadData[position].downloadCount)
                "GC 1967" -> Pair(com.sysabex.resourcemodule.R.drawable.ic_ts, downloadData[position].downloadCount)
                else -> Pair(0, 0)
            }
            holder.imgTeamLogo.setImageResource(pair.first)
            // Example: counts 300 and 100 sum to 400, so the first row gets 300 / 400 * 100 = 75.0
            // and the second 25.0.
            val result = (pair.second.toDouble() / downloadData.map { it.downloadCount }
                .sum().toDouble()) * 100
            // String.format without a locale uses the default locale, so the decimal separator
            // follows the device setting, as in "% 75,0".
            holder.tvTeamPercent.text = "% ${String.format("%.1f", result)}"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.sysabex.gollercepte1967.R.layout.item_team_percent, parent, false)
            return DownloadViewHolder(view)
        }

        inner class DownloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imgTeamLogo: ImageView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.imgTeamLogo)
            val tvTeamPercent: TextView = itemView.findViewById(com.sysabex.gollercepte1967.R.id.tvTeamPercent)
        }

    }


    /**
     * A null info leaves all views unchanged.
     */
    private fun initViews(info: InviteFriendInfo?) {
        info ?: return

        // The host activity's header gets the title in upper case, while the fragment's own title
        // view gets it unchanged.
        activity?.let {
            (it as InviteFriendActivity).findViewById<TextView>(R.id.team_name_tv)?.apply {
                text = info.detailTitle?.toUpperCase()
            }
        }
        view?.findViewById<LatoBoldTextView>(R.id.tvTitle)?.apply {
            text = info.detailTitle
        }
        view?.findViewById<LatoBoldTextView>(R.id.tvDetail)?.apply {
            text = info.detailInfoText
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_invite_friend, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and built by the shared factory, so it lives
        // across configuration changes of this fragment.
        val viewModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(
            InviteFriendViewModel::class.java
        )
        // Caches the info for the invite button as well as drawing it.
        viewModel.inviteFriendInfo.observe(viewLifecycleOwner, Observer {
            inviteFriendInfoData = it
            initViews(it)
        })
        viewModel.storeDownloadData.observe(viewLifecycleOwner, Observer {
            bind(it)
        })
        // Every error message from the view model is shown as an error dialog with a single OK
        // button.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            context?.let { context ->
                context.showAppAlert(
                    DialogType.ERROR,
                    null,
                    it,
                    resources.getString(com.sysabex.resourcemodule.R.string.okey),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            }

        })
        // Both loads start only after all three observers are attached.
        viewModel.fetchStoreDownloadData()
        viewModel.fetchInviteFriendInfo()

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Guests are sent to login unless the host is ProfileDetail, where the invite flow runs
        // without that check.
        view?.findViewById<Button>(R.id.btnInvite)?.setOnClickListener {
            if (!AuthenticationManager.getInstance().session.isLoggedIn && activity !is ProfileDetail)
                showLogin()
            else {
                context?.let {
                    it.showAlert(
                        inviteFriendInfoData?.warningTitle ?: resources.getString(com.sysabex.resourcemodule.R.string.info),
                        inviteFriendInfoData?.warningInfoText ?: resources.getString(com.sysabex.resourcemodule.R.string.warning_one_contact),
                        resources.getString(com.sysabex.resourcemodule.R.string.ok),
                        null,
                        null,
                        { d, _ ->
                            d.dismiss()
                            // Only an info object with open == true leads to the contact picker.
                            // Otherwise OK just closes the dialog.
                            if (inviteFriendInfoData?.open == true) {
                                selectContact()
                            }
                        },
                        null,
                        null,
                        false
                    )
                }
            }

        }

        // Opens the campaign terms page in a popup web view titled with the participation rules
        // string.
        view?.findViewById<TextView>(R.id.tvInviteAgreement)?.setOnClickListener {
            activity?.let {
                it.showPopupWebview(
                    getString(com.sysabex.resourcemodule.R.string.title_rules_of_participation),
                    resources.getString(com.sysabex.resourcemodule.R.string.ok),
                    URLs.CAMPAIGN_TERMS_URL
                )
            }
        }

        // When the banner callback runs inside a TtsActivity, the mini player is moved by the
        // banner container's measured height so the two do not overlap.
        AdvertisementManager.getInstance().showSingleBannerAd(
            "ad.bannerInviteFriendSticky",
            activity,
            view?.findViewById<ViewGroup>(R.id.flInviteFriendBannerContainer)
        ) {
            if (activity is TtsActivity) {
                (activity as TtsActivity).updateMiniPlayerOffset(
                    view?.findViewById<FrameLayout>(R.id.flInviteFriendBannerContainer)!!.measuredHeight
                )
            }
        }
    }

    private fun selectContact() {
        // Picks from phone-number entries rather than whole contacts, so the returned URI points
        // at a single number row.
        val phoneNumberIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        startActivityForResult(phoneNumberIntent, 100)
    }

    /**
     * Any result other than RESULT_OK is only logged, whatever its request code. OK results are
     * handled only for request 100; others, such as 123 from sendSms, fall through the when with
     * no action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if(resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> { // Contact pick.
                    data ?: return
                    var cursor: Cursor? = null
                    try {
                        // A result with no URI ends handling before any query.
                        val uri: Uri = data.data ?: return
                        cursor = activity?.contentResolver?.query(uri, null, null, null, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    try {
                        // The cursor is read at its first row, the single number chosen in the
                        // picker.
                        cursor?.moveToFirst()
                        val phoneIndex: Int? = cursor?.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        cursor?.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        // Spaces are stripped, so "12 34 56" becomes "123456".
                        val phoneNo: String? = phoneIndex?.let { cursor?.getString(it) }?.replace(" ", "")

                        // The order is SMS text, then server registration, then the SMS composer.
                        // An empty or null number still fetches the text but stops there. isAdded
                        // guards against starting an activity from a detached fragment after the
                        // two network round trips.
                        fetchSMSMessage(callback = { smsText ->
                            if (!phoneNo.isNullOrEmpty())
                                sendPhoneNo(listOf(phoneNo), callback = {
                                    if (isAdded) sendSms(smsText, phoneNo)
                                })
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Closes the cursor whether reading succeeded or threw.
                        cursor?.close()
                    }

                }
            }
        }else{
            Logger.d("Not able to pick contact")
        }
    }

    /**
     * Progress is dismissed on both paths. A failed call, a non-2xx response or a missing smsText
     * all end in the same retry-later toast, and the callback runs only with a non-null text.
     */
    private fun fetchSMSMessage(callback: ((smsText: String) -> Unit)? = null) {
        showProgress()
        entertainmentService.smsText.enqueue(object : Callback<BaseResponse<SMSResponse>> {
            override fun onFailure(call: Call<BaseResponse<SMSResponse>>, t: Throwable) {
                dismissProgress()
                (context?.resources?.getString(com.sysabex.resourcemodule.R.string.fail_for_now_try_later)?.let {
                    showToast(this@InviteFriendFragment, it)
                })
            }

            override fun onResponse(
                call: Call<BaseResponse<SMSResponse>>,
                response: Response<BaseResponse<SMSResponse>>
            ) {
                dismissProgress()
                response.takeIf { it.isSuccessful }?.body()?.data?.smsText?.also {
                    callback?.invoke(it)
                } ?: (context?.resources?.getString(com.sysabex.resourcemodule.R.string.fail_for_now_try_later)?.let {
                    showToast(this@InviteFriendFragment, it)
                })
            }
        })
    }

    /**
     * The server decides whether the invitation is accepted. Only data.result == true continues to
     * the SMS step, and a network failure just hides the progress.
     */
    private fun sendPhoneNo(msiSdn: List<String>, callback: () -> Unit) {
        showProgress()
        // The lowercased short team name is the request path. Example: "GC" becomes "gc", matches,
        // and is replaced by "general"; any other name is sent lowercased as is.
        var path = GollerCepteBaseApp.getInstance().globals.teamNameShort.toLowerCase()
        if(path.equals("gc", ignoreCase = true)) {
            path = "general"
        }
        val req = InviteFriendRequest(msiSdn.toMutableList(), path)
        ServiceGenerator.createService(EntertainmentService::class.java).sendInvitation(req).enqueue(object: Callback<BaseResponse<InviteFriendResponse>>{
            override fun onFailure(call: Call<BaseResponse<InviteFriendResponse>>, t: Throwable) {
                dismissProgress()
            }

            override fun onResponse(
                call: Call<BaseResponse<InviteFriendResponse>>,
                response: Response<BaseResponse<InviteFriendResponse>>
            ) {
                dismissProgress()
                if(response.isSuccessful && response.body() != null){
                    // callback returns Unit, so the let result is non-null and the message branch
                    // after ?: runs only when result is not true.
                    response.body()!!.data?.takeIf { it.result == true }?.let {
                        callback.invoke()
                    } ?: response.body()!!.data?.takeIf {
                        !Validate.isNullOrEmpty(it.message)
                    }?.let {
                        this@InviteFriendFragment.activity?.let {
                            it.showAlert(
                                it.resources.getString(com.sysabex.resourcemodule.R.string.info),
                                response.body()!!.data!!.message,
                                it.resources.getString(com.sysabex.resourcemodule.R.string.ok),
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                        }

                    }
                }
            }
        })
    }

    private fun sendSms(message: String, phoneNo: String) {
        // The smsto URI carries the number, and sms_body prefills the text. Sending is left to the
        // chosen messaging app.
        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNo"))
        sendIntent.putExtra("sms_body", message)
        startActivityForResult(sendIntent, 123)
    }

    /**
     * Opens the login dialog on the current activity; its button only dismisses the dialog.
     * Without an attached activity nothing happens.
     */
    private fun showLogin() = activity?.let { activitySample ->
        showUserLogin(activitySample, { dialog, _ -> dialog.dismiss() }, 88)
    }

}
