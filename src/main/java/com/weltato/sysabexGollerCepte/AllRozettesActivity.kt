/*
 * Fetches the full rosette list from the profile service and shows it in a two-column grid, with a
 * progress indicator while the request runs. onCreate sets up the header and the grid's layout,
 * then fetchRosettes attaches an adapter when the response arrives. onFailCreate reruns the same
 * request.
 */
package com.weltato.sysabexGollerCepte

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltato.sysabexGollerCepte.adapter.RosetteRecycleAdapter
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileService
import com.weltato.sysabexGollerCepte.network.services.profile.Rosette

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows every rosette (badge) in a two-column grid; opened from the profile page.
 */
class AllRozettesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_rozettes)

        findViewById<TextView>(R.id.team_name_tv)?.text = "TÜM ROZETLER"
        findViewById<ImageView>(R.id.back_icon)?.setOnClickListener { finish() }
        // The layout manager is set before any data arrives, so the grid only needs an adapter
        // once the list comes back; 2 is the column count.
        findViewById<RecyclerView>(R.id.rvAllRozettes)?.layoutManager = GridLayoutManager(this, 2)

        fetchRosettes()
    }

    /**
     * With true the same request is sent again; with false nothing happens.
     */
    override fun onFailCreate(isOK: Boolean) {
        if (isOK) {
            fetchRosettes()
        }
    }

    private fun fetchRosettes() {
        showProgress()
        // Retrofit delivers these callbacks on the main thread on Android, so they can touch the
        // views and the progress indicator directly.
        ServiceGenerator.createService(ProfileService::class.java).getAllRosettes()
            .enqueue(object : Callback<List<Rosette>> {
                override fun onResponse(call: Call<List<Rosette>>, response: Response<List<Rosette>>) {
                    // Only a successful, non-null body fills the grid.
                    response.body()?.takeIf { response.isSuccessful }?.let { rosettes ->
                        findViewById<RecyclerView>(R.id.rvAllRozettes)?.adapter =
                            RosetteRecycleAdapter(this@AllRozettesActivity, rosettes)
                    }
                    // This runs whether or not the grid was filled, so a rejected or empty
                    // response still closes the indicator opened above.
                    dismissProgress()
                }

                override fun onFailure(call: Call<List<Rosette>>, t: Throwable) {
                    // A network failure leaves the grid empty and only closes the indicator.
                    dismissProgress()
                }
            })
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent {
            return Intent(context, AllRozettesActivity::class.java)
        }
    }
}
