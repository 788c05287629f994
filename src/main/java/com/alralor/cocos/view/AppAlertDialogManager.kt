package com.alralor.cocos.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

object AppAlertDialogManager {

    private  var sAlertDialog: AlertDialog? = null

    fun displayOneBtnDialog(app: Activity, msg: String, url: String): AlertDialog? {

        if (sAlertDialog != null && sAlertDialog!!.ownerActivity == app) {

            // A dialog reused for the same activity keeps the url from its first build; only the
            // message changes.
            sAlertDialog!!.setMessage(msg)

        } else {

            // Built once for each activity and kept. Back key and outside taps cannot dismiss it.
            sAlertDialog = AlertDialog.Builder(app).setMessage(msg)
                .setPositiveButton("升级",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(
                            dialog: DialogInterface?,
                            which: Int
                        ) {
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            app.startActivity(intent)
                        }

                    })
                .setCancelable(false)
                .create()
            sAlertDialog!!.setOwnerActivity(app)
        }

        // Never shown here; the caller must call show().
        return sAlertDialog

    }

}
