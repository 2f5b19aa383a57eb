/*
 * Runs a Google sign-in screen. Tapping the title text launches the sign-in intent, and the
 * returned account is sent to the server through bindLogin, with this activity acting as the reply
 * listener. On a successful reply the session is saved, a list refresh event is posted and the
 * screen closes. userName and userPic carry the account details from the request to the reply.
 */
package com.qualarel.game.pixel.activity

import android.content.Intent
import android.view.View
import com.google.android.gms.common.api.ApiException
import app.binding.TextImageItemBinding
import com.qualarel.game.pixel.R
import com.qualarel.game.pixel.bean.LoginBean
import com.qualarel.game.pixel.net.ReqParamsJSONUtils
import com.qualarel.game.pixel.net.RtResultCallbackListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import event.ListRefreshEvent
import org.greenrobot.eventbus.EventBus
import app.prefs.AppPrefs
import app.common.Logger
import app.common.ToastUtils

class LoginActivity : SimpleBaseActivity(), RtResultCallbackListener<LoginBean> {

	private lateinit var binding: TextImageItemBinding
	private lateinit var signInOptions: GoogleSignInOptions
	private lateinit var signInClient: GoogleSignInClient

	/**
	 * Both are filled in handleSignInResult just before bindLogin and are saved with the session
	 * in onCompleted, so they must be set before that success branch runs.
	 */
	private lateinit var userName: String
	private lateinit var userPic: String

	override fun createContentView(): View {
		binding = TextImageItemBinding.inflate(layoutInflater)
		return binding.root
	}

	/**
	 * configureSignIn runs first because the click handler bound next uses signInClient.
	 */
	override fun initViews() {
		configureSignIn()
		bindListeners()
	}

	private fun bindListeners() {
		binding.titleText.setOnClickListener {
			onSignInClick(it)
		}
	}

	private fun configureSignIn() {
		signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
			.build()
		signInClient = GoogleSignIn.getClient(this, signInOptions)
	}


	private fun onSignInClick(v: View) {
		val signInIntent: Intent = signInClient.signInIntent
		// Request code 10000 is the one onActivityResult matches; results with other codes are
		// only passed to super.
		startActivityForResult(signInIntent, 10000)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 10000) {
			// The task is handled even when resultCode is not OK; a failed sign-in surfaces as the
			// ApiException caught in handleSignInResult.
			val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
			handleSignInResult(task)
		}

	}

	private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
		try {
			val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
			Logger.logInfo(
				"PixDot", "LoginActivity--------------------------------------handleSignInResult---account:" + account
			)
			// A null account sends no request, so no progress indicator and no message appear.
			if (account != null) {
				Logger.logInfo(
					"PixDot",
					"LoginActivity--------------------------------------handleSignInResult---id:" + account.id
				)
				showProgress()
				// A missing display name is stored as an empty string.
				userName = account.displayName ?: ""
				userPic = "${account.photoUrl}"
				// account.id is passed in two argument positions, and 10001 returns as the flag in
				// onCompleted, where it selects the success branch.
				ReqParamsJSONUtils.getmReqParamsInstance().bindLogin(
					applicationContext,
					2,
					account.id,
					userName,
					userPic,
					account.id,
					account.idToken,
					10001,
					this
				)
			}

		} catch (e: ApiException) {
			Logger.logInfo(
				"PixDot",
				"LoginActivity--------------------------------------signIn failed----code:" + e.statusCode + "---msg:" + e.message
			)
			// 12501: sign-in cancelled by the user, 7: network error
			if (e.statusCode != 12501) {
				// Every code other than the cancel code shows a toast: 7 gets the network message
				// and all others get the generic failure message.
				if (e.statusCode == 7) {
					ToastUtils.showToastMessage(this, resources.getString(R.string.game_util_internet_exception))
				} else {
					ToastUtils.showToastMessage(this, resources.getString(R.string.game_util_login_fail))
				}
			}
		}
	}

	/**
	 * An error only hides the progress indicator; no message is shown and the screen stays open.
	 */
	override fun onErr(code: Int) {
		dismissProgress()
	}

	override fun onCompleted(been: LoginBean, flag: Int) {
		dismissProgress()
		// Both conditions are required, so a reply with flag 10001 but a stat other than 10000
		// shows the failure toast and keeps the screen open.
		if (flag == 10001 && been.getStat() == 10000) {
			AppPrefs.saveUserSession(
				applicationContext,
				been.getId(), been.getToken(),
				userName,
				userPic, 2
			)
			// The refresh event carries 1 and is posted only after the session has been saved.
			EventBus.getDefault().post(ListRefreshEvent(1))
			ToastUtils.showToastMessage(this, resources.getString(R.string.game_util_login_success))
			finish()
		} else {
			ToastUtils.showToastMessage(this, resources.getString(R.string.game_util_login_fail))
		}
	}

	companion object
}
