package com.android.whatsappbackup.activities

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.cardview.widget.CardView
import com.alftendev.notlistener.R
import com.android.whatsappbackup.MyApplication
import com.android.whatsappbackup.activities.home.SettingsActivity
import com.google.android.material.button.MaterialButton
import core.AppServices
import main.BiometricClickListener
import main.BiometricStartTask
import main.MainClickListener
import main.MainUiAction
import util.initNotificationChannels
import util.isNotificationAccessGranted
import util.requestNotificationAccess

/**
 * Activity principale dell'applicazione.
 *
 * Inizializza le notification channel, la UI con i componenti delle varie feature
 * (Chats, Home, Deleted, Advanced Search, Group Chats, Graph) e gestisce
 * l'autenticazione biometrica all'interno dell'app.
 */
class MainActivity : AppCompatActivity() {

    /** Layout per i componenti della UI principale. */
    lateinit var gridLayout: GridLayout

    /** Bottom button per la riautenticazione biometrica all'interno dell'app. */
    lateinit var bReAuth: MaterialButton

    /** The dialog asking for notification access, while it is shown. */
    var accessDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Impostazione del tema dell'applicazione basato sulle preferenze salvate.
        val prefs = AppServices.getPreferences()
        // A value of 1, also the default when unset, follows the system night flag; 2 forces
        // false; any other value forces true.
        val isNightModeOn = when (prefs.getInt("isAutoTheme", 1)) {
            1 -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
            2 -> false
            else -> true
        }
        // The theme must be set before super.onCreate so the views built from it pick it up.
        setTheme(
            if (isNightModeOn) R.style.Theme_light else R.style.Theme_dark
        )

        super.onCreate(savedInstanceState)

        // Inizializzazione delle notification channel per le notifiche locali.
        initNotificationChannels(this)

        // Operazioni sulla UI eseguite sul thread principale.
        runOnUiThread(MainUiAction(this, 0))

        // The UI action above was posted from the main thread, so runOnUiThread ran it at once,
        // before these lookups.
        gridLayout = findViewById<GridLayout>(R.id.cardViewGrid)
        val bChats = findViewById<CardView>(R.id.bChats)
        val bHome = findViewById<CardView>(R.id.bHome)
        val bDeleted = findViewById<CardView>(R.id.bDeletedNotifications)
        val bAdvancedSearch = findViewById<CardView>(R.id.bAdvancedSearchActivity)
        val bGroups = findViewById<CardView>(R.id.bGroupChats)
        val bGraph = findViewById<CardView>(R.id.bGraph)
        bReAuth = findViewById<MaterialButton>(R.id.bReAuth)

        if (isNotificationAccessGranted(this)) {
            requestNotificationAccess(this)
        }

        // Listener click per ciascun componente UI.
        bChats.setOnClickListener(MainClickListener(this, 0))
        // The second argument tells MainClickListener which card was tapped; each card has its own
        // value from 0 to 5.
        bHome.setOnClickListener(MainClickListener(this, 1))
        bDeleted.setOnClickListener(MainClickListener(this, 2))
        bAdvancedSearch.setOnClickListener(MainClickListener(this, 3))
        bGroups.setOnClickListener(MainClickListener(this, 4))
        bGraph.setOnClickListener(MainClickListener(this, 5))

        // Aggiorna la UI se l'accesso alle notifiche non risulta concesso.
        if (!isNotificationAccessGranted(this)) {
            runOnUiThread(MainUiAction(this, 1))
        }

        showBiometricAuth()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the unlock flag makes the next creation ask for authentication again when it is
        // enabled.
        MyApplication.isAuthUnlocked.set(false)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settigs_menu) {
            val isAuthEnabled = AppServices.getPreferences().getBoolean("isAuthEnabled", false)

            // The tap is consumed but Settings stays closed until the user authenticates.
            if (isAuthEnabled && !MyApplication.isAuthUnlocked.get()) {
                return true // block navigation
            }

            val i = Intent(this, SettingsActivity::class.java).setAction(Intent.ACTION_MAIN)
            startActivity(i)
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /** Mostra un popup nel quale richiede all'utente l'autenticazione biometrica
     * per accedere all'interno dell'app. */
    fun showBiometricAuth() {
        // The prompt is skipped when auth is disabled (the default) or the session is already
        // unlocked, so repeated calls after unlocking show nothing.
        if (
            AppServices.getPreferences()
                .getBoolean("isAuthEnabled", false)
            && !MyApplication.isAuthUnlocked.get()
        ) {
            val executor = AppServices.getExecutor()
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    MyApplication.isAuthUnlocked.set(true)
                    // The re-auth button is hidden once unlocked and shown again after any error
                    // or failed attempt so the user can retry.
                    bReAuth.visibility = View.GONE
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    bReAuth.visibility = View.VISIBLE
                }

                override fun onAuthenticationFailed() {
                    bReAuth.visibility = View.VISIBLE
                }
            }
            val prompt = BiometricPrompt(this, executor, callback)

            val title = getString(R.string.biometric_title)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // Con un blocco schermo impostato si consente il fallback sulle credenziali del dispositivo,
            // altrimenti viene mostrato il pulsante di annullamento.
            val isDeviceSecure = keyguardManager.isDeviceSecure
            val builder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setDeviceCredentialAllowed(isDeviceSecure)
            // BiometricPrompt rejects a negative button together with device-credential fallback,
            // so the cancel button is added only when that fallback is off.
            if (!isDeviceSecure) {
                builder.setNegativeButtonText(getString(R.string.cancel))
            }
            val promptInfo = builder.build()

            // The re-auth button starts the same prompt with the same settings.
            bReAuth.setOnClickListener(BiometricClickListener(this, prompt, promptInfo, 0))
            runOnUiThread(BiometricStartTask(prompt, promptInfo, 0))
        }
    }

    /**
     * Metodo chiamato la prima volta quando si crea il menu.
     * Inflata il file XML del menu dentro il menu di Android.
     *
     * @param menu - il menu da popolare.
     * @return viene ritornato true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        if (isNotificationAccessGranted(this)) {
            runOnUiThread(MainUiAction(this, 2))
            requestNotificationAccess(this)
            showBiometricAuth()
        }
    }

    /** Costanti predefinite dell'activity. */
    companion object {
        const val zero = 0
    }
}
