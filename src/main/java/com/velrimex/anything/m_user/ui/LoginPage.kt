/*
 * Builds the Compose sign-in screen, with a login, phone, SMS code, register or password reset
 * form chosen by the shared LoginViewModel. LoginPage and AppBar both take the view model from
 * viewModel() by default, so under one owner they share one instance. Writing loginState from the
 * app bar link, a button or a back handler makes the Crossfade swap forms. Each form keeps its own
 * field state with remember and passes the raw text to a view model method on click. The agreement
 * row stores its checkbox in KvStore and in the view model's agreeChecked state.
 */
package com.velrimex.anything.m_user.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.smssdk.SMSSDK
import com.velrimex.anything.m_user.R
import com.velrimex.anything.m_user.bean.LoginState
import com.velrimex.anything.m_user.bean.LoginUiBean
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.x_compose.widgets.textFieldWithHint
import ui.ModifierUtils
import app.util.AppContextHolder
import app.util.KvStore
import app.util.ToastUtils

/**
 * Stacks the app bar, welcome header, the form for the current loginState and the agreement row,
 * in a column with 20dp side padding.
 */
@Composable
fun LoginPage(loginUiBean: LoginUiBean, loginVm: LoginViewModel = viewModel()) {
    Scaffold(topBar = { AppBar(loginUiBean) }) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TopWelcome(loginUiBean)

            // Crossfade animates each change of loginState; a form that leaves composition drops
            // its remembered fields, so returning to it starts with empty inputs.
            Crossfade(targetState = loginVm.loginState) { state ->

                when (state) {
                    LoginState.REGISTER -> {
                        RegisterForm(loginVm)
                    }

                    LoginState.PHONE -> {
                        PhoneForm(loginVm)
                    }

                    LoginState.RESET -> {
                        ResetForm(loginVm)
                    }

                    LoginState.LOGIN -> {
                        // StartNextActivity is called on each composition of this branch, and its
                        // result becomes the callback that LoginForm wraps in ToNextAction for
                        // onLoginClick.
                        LoginForm(StartNextActivity(loginVm, LocalContext.current, loginUiBean), loginVm)
                    }

                    LoginState.CODE -> {
                        CodeForm(loginVm)
                    }
                }
            }
            // The weighted spacer takes the leftover height, which pushes the agreement row to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // endString is null here, so nothing follows the privacy label and the text ends with
            // that link.
            BottomAgreeCompose(
                stringResource(R.string.m_user_text_agree_1),
                null,
                loginVm = loginVm
            )
            // Bottom
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Emits its children straight into the caller's column: 40dp of space, a dimmed welcome line, the
 * app name in large type, then 80dp of space before the form.
 */
@Composable
fun TopWelcome(loginUiBean: LoginUiBean) {
    Spacer(modifier = Modifier.height(40.dp))

    Text(
        text = stringResource(R.string.m_user_text_welcome),
        color = MaterialTheme.colors.onBackground.copy(alpha = 0.8f),
        style = TextStyle(
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.25.sp
        )
    )
    Text(
        text = loginUiBean.appName,
        color = MaterialTheme.colors.onBackground,
        style = TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.25.sp
        )
    )
    Spacer(modifier = Modifier.height(80.dp))
}

/**
 * Top bar with the logo on the left and one text link on the right whose label and action depend
 * on loginState.
 */
@Composable
fun AppBar(loginUiBean: LoginUiBean, loginVm: LoginViewModel = viewModel()) {
    Row(
        modifier = ModifierUtils.topBarModifier(Modifier).padding(horizontal = 15.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(id = loginUiBean.logoId),
            contentDescription = "logo",
            modifier = Modifier.height(25.dp).wrapContentSize(Alignment.CenterStart),
            tint = MaterialTheme.colors.onBackground
        )
        Spacer(modifier = Modifier.weight(1f))

        // In LOGIN the link opens REGISTER; in every other state it calls resetState, so the same
        // link reads as register on the login form and as back to login elsewhere.
        val toggleForm = {
            if (loginVm.loginState == LoginState.LOGIN) {
                loginVm.loginState = LoginState.REGISTER
            } else {
                loginVm.resetState()
            }
        }
        // The label uses the same LOGIN test as toggleForm, so the text always matches what a tap
        // will do.
        Text(
            text = if (loginVm.loginState == LoginState.LOGIN) stringResource(R.string.m_user_text_register)
            else stringResource(R.string.m_user_text_to_login),
            modifier = Modifier
                .clickable {
                    toggleForm.invoke()
                }
                .padding(horizontal = 2.dp, vertical = 10.dp),
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                letterSpacing = 0.sp
            )
        )
    }
}

/**
 * Collects username and password, lets the user switch to phone login, and hands both texts to
 * onLoginClick together with the next-step callback.
 */
@Composable
fun LoginForm(toNext: () -> Unit, loginVm: LoginViewModel = viewModel()) {
    val context = LocalContext.current
    val usernameState = remember { mutableStateOf(TextFieldValue()) }
    val username by usernameState
    val passwordState = remember { mutableStateOf(TextFieldValue()) }
    val passwordValue by passwordState
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // component2 of a MutableState is its setter, so each edit writes the new TextFieldValue
        // straight into the remembered state.
        UsernameEdit(R.string.m_user_hint_username, username, usernameChange = usernameState.component2())

        Spacer(modifier = Modifier.height(40.dp))
        PasswordEdit(R.string.m_user_hint_password, passwordValue, passwordState.component2())

        TextButton(
            onClick = {
                loginVm.loginState = LoginState.PHONE
            },
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .align(Alignment.End)
        ) {
            Text(
                text = stringResource(R.string.m_user_text_phone_login),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Medium,
                fontSize = 15.sp,
                letterSpacing = 0.25.sp
            )
        }

        Spacer(modifier = Modifier.height(40.dp))
        // username and passwordValue are delegated locals, so the click reads the current text;
        // they are passed unchecked and may be empty.
        ActionButton(id = R.string.m_user_text_login, onClick = {
            loginVm.onLoginClick(ToNextAction(toNext), username.text, passwordValue.text, context)
        })

    }
}

/**
 * Asks for a phone number and hands its text to onPhoneClick; the system back press returns to the
 * default state through resetState.
 */
@Composable
fun PhoneForm(loginVm: LoginViewModel, context: Context = LocalContext.current) {
    val phoneState = remember { mutableStateOf(TextFieldValue()) }
    // Reading the state here makes the form recompose on every edit, so the onClick lambda built
    // below always captures the latest text.
    val phoneValue = phoneState.value
    BackHandler(true) {
        loginVm.resetState()
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = stringResource(R.string.m_user_text_phone_tip),
            style = TextStyle(
                color = MaterialTheme.colors.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        NumberEdit(id = R.string.m_user_text_phone, phoneValue, phoneState.component2())

        Spacer(modifier = Modifier.height(40.dp))
        ActionButton(id = R.string.m_user_text_send_code, onClick = {
            loginVm.onPhoneClick(context, phoneValue.text)
        })

    }
}

/**
 * Takes the SMS code after a phone number was submitted; back goes to onCodeBack, and a valid
 * length sends the code for verification.
 */
@Composable
fun CodeForm(loginVm: LoginViewModel, context: Context? = LocalContext.current) {
    val codeState = remember { mutableStateOf(TextFieldValue()) }
    val codeValue = codeState.value
    BackHandler(true) {
        loginVm.onCodeBack(context)
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.m_user_text_code_tip),
            style = TextStyle(
                color = MaterialTheme.colors.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        NumberEdit(id = R.string.m_user_text_code, codeValue, codeState.component2())

        Spacer(modifier = Modifier.height(40.dp))
        ActionButton(id = R.string.m_user_text_check_code, onClick = {
            val code = codeValue.text
            if (code.length !in 4..6) {
                ToastUtils.showShortToastRes(R.string.m_user_phone_verify_failed)
            } else {
                PopupUtils.showProgress(context, R.string.m_user_loading_verify)
                // Sends the code with country code "86" and the phone number held in loginVm; the
                // call's outcome is not read here, and the progress popup is left open.
                SMSSDK.submitVerificationCode("86", loginVm.phone, code)
            }
        })
    }
}

/**
 * Collects a username and the password twice and passes all three texts to onRegisterClick; this
 * form itself does not compare the two passwords.
 */
@Composable
fun RegisterForm(loginVm: LoginViewModel, context: Context = LocalContext.current) {
    val usernameState = remember { mutableStateOf(TextFieldValue()) }
    val username by usernameState
    val passwordState = remember { mutableStateOf(TextFieldValue()) }
    val passwordValue by passwordState
    val passwordState2 = remember { mutableStateOf(TextFieldValue()) }
    val passwordValue2 by passwordState2
    // The system back press leaves registration through resetState, the same reset that the app
    // bar link uses.
    BackHandler(true) {
        loginVm.resetState()
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Email Edit
        UsernameEdit(R.string.m_user_hint_register_username, username, usernameState.component2())

        // Password Edit
        Spacer(modifier = Modifier.height(40.dp))
        PasswordEdit(R.string.m_user_hint_password, passwordValue, passwordState.component2())

        // Repeat Password Edit
        Spacer(modifier = Modifier.height(40.dp))
        PasswordEdit(R.string.m_user_hint_password_repeat, passwordValue2, passwordState2.component2())

        Spacer(modifier = Modifier.height(40.dp))
        ActionButton(id = R.string.m_user_text_register, onClick = {
            loginVm.onRegisterClick(username.text, passwordValue.text, passwordValue2.text, context)
        })
    }
}

/**
 * Shows the bound account with tap to copy, and takes a new password twice for onResetClick; back
 * goes to onResetBack.
 */
@Composable
fun ResetForm(loginVm: LoginViewModel, context: Context? = LocalContext.current) {
    val passwordState = remember { mutableStateOf(TextFieldValue()) }
    val passwordValue = passwordState.value
    val passwordState2 = remember { mutableStateOf(TextFieldValue()) }
    val passwordValue2 = passwordState2.value

    BackHandler(true) {
        loginVm.onResetBack(context)
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = loginVm.boundAccount?.let {
                if (it.isEmpty()) {
                    AppContextHolder.getString(R.string.m_user_toast_unknown)
                } else {
                    AppContextHolder.getString(R.string.m_user_your_account) + it + AppContextHolder.getString(
                        R.string.m_user_click_copy
                    )
                }
            } ?: AppContextHolder.getString(R.string.m_user_toast_unknown),
            style = TextStyle(
                color = MaterialTheme.colors.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp
            ),
            modifier = Modifier
                .padding(bottom = 20.dp)
                .clickable {
                    // The service is cast to a nullable type, so if it is missing the copy is
                    // skipped, though the copied toast still shows.
                    val cm =
                        AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    cm?.setPrimaryClip(ClipData.newPlainText("text", loginVm.boundAccount))
                    ToastUtils.showShortToastRes(com.velrimex.anything.x_common.R.string.x_common_already_copy)
                }
                .padding(vertical = 10.dp)
        )
        PasswordEdit(R.string.m_user_hint_new_password, passwordValue, passwordState.component2())

        Spacer(modifier = Modifier.height(40.dp))
        PasswordEdit(R.string.m_user_hint_password_repeat, passwordValue2, passwordState2.component2())

        Spacer(modifier = Modifier.height(40.dp))
        ActionButton(id = R.string.m_user_text_reset_pass, onClick = {
            loginVm.onResetClick(context, passwordValue.text, passwordValue2.text)
        })
    }
}

/**
 * Single-line field with a phone keypad, used for both the phone number and the SMS code.
 */
@Composable
fun NumberEdit(id: Int, valueText: TextFieldValue, valueTextChange: (TextFieldValue) -> Unit) {
    textFieldWithHint(
        modifier = Modifier.fillMaxWidth(),
        lineColor = MaterialTheme.colors.onBackground.copy(alpha = 0.25f),
        activeLineColor = MaterialTheme.colors.onBackground,
        hint = stringResource(id),
        cursorBrush = SolidColor(MaterialTheme.colors.onBackground),
        value = valueText,
        onValueChange = valueTextChange,
        textStyle = TextStyle(
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Normal
        ),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        )
    )
}

/**
 * Single-line field with an email keyboard, used for the username on both the login and register
 * forms.
 */
@Composable
fun UsernameEdit(
    id: Int,
    username: TextFieldValue,
    usernameChange: (TextFieldValue) -> Unit
) {
    // Email Edit
    textFieldWithHint(
        modifier = Modifier.fillMaxWidth(),
        lineColor = MaterialTheme.colors.onBackground.copy(alpha = 0.25f),
        activeLineColor = MaterialTheme.colors.onBackground,
        hint = stringResource(id),
        cursorBrush = SolidColor(MaterialTheme.colors.onBackground),
        value = username,
        onValueChange = usernameChange,
        textStyle = TextStyle(
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Normal
        ),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        )
    )
}

@Composable
fun PasswordEdit(id: Int, password: TextFieldValue, passwordChange: (TextFieldValue) -> Unit) {
    // Password Edit
    textFieldWithHint(
        modifier = Modifier.fillMaxWidth(),
        lineColor = MaterialTheme.colors.onBackground.copy(alpha = 0.25f),
        activeLineColor = MaterialTheme.colors.onBackground,
        hint = stringResource(id),
        value = password,
        onValueChange = passwordChange,
        textStyle = TextStyle(
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Normal
        ),
        singleLine = true,
        visualTransformation = PasswordVisualTransformation('\u260d'),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        )
    )
}

/**
 * Full-width button in the theme's secondary color; the label is always white, whatever
 * onSecondary is.
 */
@Composable
fun ActionButton(onClick: () -> Unit, id: Int) {
    Button(onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = MaterialTheme.colors.onSecondary
        )
    ) {
        Text(
            modifier = Modifier.padding(vertical = 8.dp, horizontal = 0.dp),
            text = stringResource(id = id),
            color = Color.White
        )
    }
}

/**
 * Centered row with the consent toggle and the agreement text; startString and endString are
 * passed straight to AgreeCompose.
 */
@Composable
fun BottomAgreeCompose(
    startString: String,
    endString: String?,
    loginVm: LoginViewModel
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // A change is first written to KvStore under "agreeChecked" and then to
        // loginVm.agreeChecked, which redraws this toggle.
        IconToggleButton(
        modifier = Modifier.size(23.dp).padding(5.dp).shadow(0.dp),
        checked = loginVm.agreeChecked.value,
        onCheckedChange = {
            KvStore.putBoolean("agreeChecked", it)
            loginVm.agreeChecked.value = it
        },
    ) {
        // Picks the agree or disagree drawable by the checked state; both get the same dim tint,
        // so only the icon shape changes.
        if (loginVm.agreeChecked.value) {
            Image(painterResource(R.drawable.m_user_ic_agree), stringResource(R.string.m_user_desc_agree), colorFilter = ColorFilter.tint(
                MaterialTheme.colors.onBackground.copy(alpha = 0.25f)))
        } else {
            Image(painterResource(R.drawable.m_user_ic_disagree), stringResource(R.string.m_user_desc_disagree), colorFilter = ColorFilter.tint(
                MaterialTheme.colors.onBackground.copy(alpha = 0.25f)))
        }
    }
    AgreeCompose(startString, endString, loginVm = loginVm)
    }
}

@Composable
fun AgreeCompose(
    startString: String,
    endString: String? = null,
    loginVm: LoginViewModel = viewModel()
) {
    // Only the two link labels get this brighter span style; the rest of the text uses the 0.25
    // alpha base style given to ClickableText.
    val spanStyle = SpanStyle(
        color = MaterialTheme.colors.onBackground.copy(alpha = 0.8f),
        fontSize = 12.sp,
        fontStyle = FontStyle.Normal,
    )
    // These lengths set the clickable offsets below; the texts used in the click math must be the
    // exact strings appended here.
    val userAgreement = stringResource(R.string.m_user_text_user_agreement)
    val privacyPolicy = stringResource(R.string.m_user_text_privacy_policy)
    val and = stringResource(R.string.m_user_text_and)
    // Label order matters because the click ranges below are computed from the lengths of
    // startString, userAgreement and privacyPolicy in this exact sequence. A trailing endString is
    // never clickable.
    val annotatedString = buildAnnotatedString {
        append(startString)
        pushStyle(style = spanStyle)
        append(userAgreement)
        pop()
        append(and)
        pushStyle(style = spanStyle)
        append(privacyPolicy)
        pop()

        endString?.let { append(it) }
    }

    ClickableText(text = annotatedString, style = TextStyle(
        color = MaterialTheme.colors.onBackground.copy(alpha = 0.25f),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    ), onClick = { offset ->
        // The two links are separated by the "and" text
        val userAgreementEnd = startString.length + userAgreement.length
        val privacyStart = userAgreementEnd + and.length
        when {
            // Offsets count characters of the whole annotated text. With a start text of 10
            // characters and an agreement label of 4, this branch takes offsets 10 through 13.
            offset >= startString.length && offset < userAgreementEnd -> {
                // Opens the user agreement through the view model; all navigation is left to the
                // view model.
                loginVm.toUserAgreement()
            }
            // The privacy label follows the "and" text; any other offset, such as one inside the
            // start text, does nothing.
            offset >= privacyStart && offset < privacyStart + privacyPolicy.length -> {
                // Continuing the example, an "and" of 1 character gives privacyStart 15, so a
                // 4-character policy label takes offsets 15 to 18, while offset 14 falls on the
                // "and" and does nothing.
                loginVm.toPrivatePolicy()
            }
        }

    })
}
