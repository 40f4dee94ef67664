/*
 * Click handler that opens a dialog listing the configured server URLs through the fragment's host
 * adapter, so a developer can pick a host.
 */
package com.mi.earing.develop

import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.mi.earing.R
import com.mi.earing.server.config.ServerConfig

internal class HostDialogClickListener(private val fragment: DevelopFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialogView =
            LayoutInflater.from(fragment.requireContext()).inflate(R.layout.develop_host_dialog, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
        // The dialog is built before the adapter because the adapter takes it as an argument, and
        // it is shown only after the list is wired up.
        var dialog = AlertDialog.Builder(fragment.requireContext()).setTitle("选择要切换的域名，切换域名需要重启应用")
            .setView(dialogView)
            .create()
        recyclerView.adapter = fragment.HostAdapter(
            fragment.requireContext(),
            ServerConfig.serverUrls,
            dialog
        )
        dialog.show()
    }
}
