/*
 * Lets the user enter or redeem an activation code for this device and shows whether it is active.
 * initViews shows an 18-character serial derived from the device id and restores any code saved
 * under "activationCodeKey". It then puts the screen into one of two states: locked (activate
 * button hidden, reset button shown, code field disabled) or editable (the reverse). The activate
 * button checks a typed code through the shared ActivationValidator. The generate button calls
 * sendReq, which posts the CDK code and serial on a new thread and feeds the returned license to
 * the same validator. A code is saved only after the validator reports it activated.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.e_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.utils.Utils;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.EditFormBinding;

import app.license.ActivationValidator;

import guide.GuideCaseHelper;

@Page(anim = CoreAnim.slide)
public class LicenseFragment extends BaseFragment<EditFormBinding> implements View.OnClickListener {
    /**
     * Built in initViews from the saved code and reused by every later check; after each activate
     * call, its activated flag and expireInfo text drive the UI. sendReq calls it from a worker
     * thread, so initViews must have created it before the generate button is tapped.
     */
    private ActivationValidator licUtil;
    /**
     * Kept as a field so onToolbarMenuItem can compare ids against it; the info item is captured
     * by the listener lambda instead.
     */
    private MenuItem toWeb;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public TitleBar initTitle() {
        // Ids 0 (info) and 1 (toWeb) are what onToolbarMenuItem tells apart.
        MenuItem info=binding.toolbar.getMenu().add(0,0,0,"info");
        info.setIcon(R.drawable.ic_info2);
        info.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toWeb =binding.toolbar.getMenu().add(0,1,0,"toWeb");
        toWeb.setIcon(R.drawable.ic_web);
        toWeb.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The title is passed as a raw string resource id.
        binding.toolbar.setTitle(2131886698);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationBack);
        binding.toolbar.setOnMenuItemClickListener(menuItem -> onToolbarMenuItem(info, menuItem));
        return null;

    }

    /**
     * item is the info entry and item1 the clicked one. toWeb is tested first, so a click on id 1
     * opens the web page and a click on id 0 shows the guide. Every click returns true, even one
     * that matches neither id.
     */
    private boolean onToolbarMenuItem(MenuItem item, MenuItem item1) {
        System.out.println(item1.getItemId());
        System.out.println(item1.getTitle());
        if (item1.getItemId() ==toWeb.getItemId()) {
            Utils.goWeb(getActivity(),"https://www.media-app.example/code/convert.html");
        }else if (item1.getItemId() == item.getItemId()) {
            showTextGuideView();
        }
        return true;
    }

    private void onNavigationBack(View view) {
        popToBack();
    }

    /**
     * Unlocks the field for a new code without clearing the saved code, the validator state or the
     * license info already shown.
     */
    private void onResetActivation(View view) {
        binding.activateButton.setVisibility(View.VISIBLE);
        binding.resetButton.setVisibility(View.GONE);
        binding.activationCode.setEnabled(true);
    }

    @Override
    public void initViews() {
        // On the first visit, the guide is posted to the root view with a 1000 ms delay, so it
        // runs a second after initViews returns rather than during it.
        if (AppUtil.isFirstShowGuide("firstLicense")){
            binding.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTextGuideView();
                }
            },1000);
        }
        // Takes characters 2 to 19 of the upper-cased device id, 18 in all; a 32-character id
        // keeps its 3rd through 20th characters. An id shorter than 20 characters makes substring
        // throw.
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId().toUpperCase().substring(2, 20);
        binding.serialNumber.setText(uniqueDeviceId);
        // An empty string when nothing has been saved; the validator is built from it either way,
        // and the field shows it.
        String code = SPStaticUtils.getString("activationCodeKey", "");
        licUtil = new ActivationValidator(code);
        binding.activationCode.setText(code);

        //activate
        binding.activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Editable text = binding.activationCode.getText();
                // Codes of five characters or fewer are rejected before validation: "ABCDE" gets
                // the error toast, while "ABCDEF" reaches licUtil.activate.
                if (text == null || text.length() <= 5) {
                    ToastUtil.toast("Error code");
                    return;
                }
                String code = text.toString();

                // Validation runs synchronously on the UI thread, and its result is read straight
                // after from the validator's fields.
                licUtil.activate(code);
                if (licUtil.activated) {
                    binding.licenseInfoLayout.setVisibility(View.VISIBLE);
                    binding.expireText.setText(licUtil.expireInfo);
                    binding.statusText.setText("Status: Normal");

                    //save it
                    SPStaticUtils.put("activationCodeKey", code);
                    binding.activateButton.setVisibility(View.GONE);
                    binding.resetButton.setVisibility(View.VISIBLE);
                    binding.activationCode.setEnabled(false);
                } else {
                    // A failed code leaves the license info layout as it was and does not touch
                    // the saved code.
                    ToastUtil.toast("Error code");
                    binding.activateButton.setVisibility(View.VISIBLE);
                    binding.resetButton.setVisibility(View.GONE);
                    binding.activationCode.setEnabled(true);
                }
            }
        });

        //generate
        binding.generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The serial field can be edited, so the user may enter another device's serial.
                // The request is sent without asking only when the field still equals this
                // device's id. Otherwise, a confirmation dialog runs sendReq on its positive
                // button and simply dismisses on the negative one.
                String currentSerialNumber = binding.serialNumber.getText().toString();
                if (uniqueDeviceId.equals(currentSerialNumber)){
                    sendReq();
                }else {
                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    // The dialog title and button labels are raw string resource ids.
                    builder.setTitle(2131886541);
                    builder.setMessage("What you have received is not the serial number of this device. After receiving it, you can copy it to other devices for activation. Please keep the activation code safe. Do you want to continue?");
                    builder.setPositiveButton(2131886237,(DialogInterface dialog, int which) -> sendReq());
                            builder.setNegativeButton(2131886228,(DialogInterface dialog, int which) -> dialog.dismiss());
                                    builder.show();
                }
            }
        });
        binding.resetButton.setOnClickListener(this::onResetActivation);

        // There are three starting states. A saved code that validates shows "Normal" and locks
        // the field. A saved code that fails shows "Expired" with its expireInfo and leaves the
        // field editable. With no saved code, the field stays editable and the license info layout
        // is left as inflated.
        if (!StringUtils.isEmpty(code)) {
            if (licUtil.activated) {
                binding.licenseInfoLayout.setVisibility(View.VISIBLE);
                binding.statusText.setText("Status: Normal");
                binding.expireText.setText(licUtil.expireInfo);
                binding.activateButton.setVisibility(View.GONE);
                binding.resetButton.setVisibility(View.VISIBLE);
                binding.activationCode.setEnabled(false);
            } else {
                binding.licenseInfoLayout.setVisibility(View.VISIBLE);
                binding.statusText.setText("Status: Expired");
                binding.expireText.setText(licUtil.expireInfo);
                binding.activateButton.setVisibility(View.VISIBLE);
                binding.resetButton.setVisibility(View.GONE);
                binding.activationCode.setEnabled(true);
            }
        } else {
            binding.activateButton.setVisibility(View.VISIBLE);
            binding.resetButton.setVisibility(View.GONE);
            binding.activationCode.setEnabled(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public EditFormBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated without attaching and added by hand only when attachToParent is true, so
        // container must be non-null then.
        View root = inflater.inflate(R.layout.fragment_license, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // id is set before each lookup so the exception names the missing view. The view found
        // with id R.id.copy_view must exist but is not put into the binding.
        int id = R.id.activation_code;
        TextInputEditText activationCode = (TextInputEditText) e_2.findChildViewById(R.id.activation_code, root);
        if (activationCode != null) {
            id = R.id.activation_status_view;
            LinearLayout licenseInfoLayout = (LinearLayout) e_2.findChildViewById(R.id.activation_status_view, root);
            if (licenseInfoLayout != null) {
                id = R.id.code_cdk;
                AppCompatEditText cdkCode = (AppCompatEditText) e_2.findChildViewById(R.id.code_cdk, root);
                if (cdkCode != null) {
                    id = R.id.copy_view;
                    LinearLayout layout = (LinearLayout) e_2.findChildViewById(R.id.copy_view, root);
                    if (layout != null) {
                        id = R.id.edit_btn;
                        MaterialButton resetButton = (MaterialButton) e_2.findChildViewById(R.id.edit_btn, root);
                        if (resetButton != null) {
                            id = R.id.expire_time;
                            TextView expireText = (TextView) e_2.findChildViewById(R.id.expire_time, root);
                            if (expireText != null) {
                                id = R.id.serial_number_view;
                                AppCompatEditText serialNumber = (AppCompatEditText) e_2.findChildViewById(R.id.serial_number_view, root);
                                if (serialNumber != null) {
                                    id = R.id.status_view;
                                    TextView statusText = (TextView) e_2.findChildViewById(R.id.status_view, root);
                                    if (statusText != null) {
                                        id = R.id.submit_btn;
                                        MaterialButton activateButton = (MaterialButton) e_2.findChildViewById(R.id.submit_btn, root);
                                        if (activateButton != null) {
                                            id = R.id.submit_cdk_btn;
                                            MaterialButton generateButton = (MaterialButton) e_2.findChildViewById(R.id.submit_cdk_btn, root);
                                            if (generateButton != null) {
                                                id = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) e_2.findChildViewById(R.id.toolbar, root);
                                                if (toolbar != null) {
                                                    EditFormBinding binding = new EditFormBinding((LinearLayout) root, activationCode, licenseInfoLayout, cdkCode, resetButton, expireText, serialNumber, statusText, activateButton, generateButton, toolbar);
                                                    return binding;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs the redemption on a new thread and returns at once; every view update goes back through
     * ThreadUtils.runOnUiThread. phone holds the CDK code and code holds the serial, and they are
     * sent as the JSON body {"username": CDK code, "code": serial}.
     */
    private void sendReq() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String phone;
                String code;
                // Any exception while reading the two fields, such as from a null text, ends the
                // request with a toast, and nothing is sent.
                try {
                    phone = binding.cdkCode.getText().toString();
                    code = binding.serialNumber.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("CDK Code or Serial Number can't be empty");
                        }
                    });
                    return;
                }


                HashMap<String, String> params = new HashMap<>();
                params.put("username", phone);
                params.put("code", code);
                String post = HttpUtil.postByToken("https://www.media-app.example/prod-api/code/convertcode", GsonUtils.toJson(params));
                // A null or empty response body ends with a "Server Error" toast.
                if (StringUtils.isEmpty(post)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("Server Error");
                        }
                    });
                    return;
                }
                JSONObject jsonObject;
                // A body that is not valid JSON becomes an empty object, so optInt("code") gives 0
                // and control falls to the non-200 branch.
                try {
                    jsonObject = new JSONObject(post);
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                // Only a "code" of 200 counts as success; a success without a "data" object is
                // still reported as "Server Error".
                if (jsonObject.optInt("code") == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("Server Error");
                            }
                        });
                        return;
                    }

                    // optString returns an empty string for a missing key. A reply without
                    // "license" passes "" to the validator, and a reply without "remain" shows an
                    // empty count.
                    String license = data.optString("license");
                    String remain = data.optString("remain");

                    // activate runs on the worker thread; its result is read in the posted
                    // runnable, which runs later on the UI thread.
                    licUtil.activate(license);

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The returned license fills the field whether or not it validates,
                            // but it is saved only when it does.
                            binding.activationCode.setText(license);
                            if (licUtil.activated) {
                                binding.licenseInfoLayout.setVisibility(View.VISIBLE);
                                binding.expireText.setText(licUtil.expireInfo);
                                binding.statusText.setText("Status: Normal");
                                //save it
                                SPStaticUtils.put("activationCodeKey", license);
                                binding.activateButton.setVisibility(View.GONE);
                                binding.resetButton.setVisibility(View.VISIBLE);
                                binding.activationCode.setEnabled(false);
                            } else {
                                ToastUtil.toast("Error code");
                                binding.activateButton.setVisibility(View.VISIBLE);
                                binding.resetButton.setVisibility(View.GONE);
                                binding.activationCode.setEnabled(true);
                            }
                            // The remaining redeem count is shown after both outcomes.
                            ToastUtils.showLong("Remaining redeem times " + remain);
                        }
                    });
                } else {
                    // For a non-200 reply, the server's "msg" replaces this default. optString
                    // yields "" for a missing key, so a reply without "msg", including an
                    // unparseable body, shows an empty toast.
                    String message = "Server Error";
                    try {
                        message = jsonObject.optString("msg");
                    } catch (Exception ignore) {
                    }
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final String finalMessage = message;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(finalMessage);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds guide cases with GuideCaseBuilder, each with 15 dp tip text converted to pixels and
     * zero highlight padding. It then hands the info case and the convert case to one
     * GuideCaseHelper and shows them.
     */
    private void showTextGuideView() {
        GuideCaseBuilder guideCaseBuilder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        guideCaseBuilder.tipText = getString(2131886395);
        guideCaseBuilder.tipTextSize = SizeUtils.dp2px(15);
        guideCaseBuilder.tipTextSizeUnit = 0;
        guideCaseBuilder.highTargetGraphStyle = 1;
        guideCaseBuilder.highTargetPadding = 0;
        GuideCaseView infoCase = guideCaseBuilder.build();


        guideCaseBuilder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        guideCaseBuilder.tipText = "Device SerialNumber";
        guideCaseBuilder.tipTextSize = SizeUtils.dp2px(15);
        guideCaseBuilder.tipTextSizeUnit = 0;
        guideCaseBuilder.highTargetGraphStyle = 1;
        guideCaseBuilder.targetView = binding.serialNumber;
        guideCaseBuilder.highTargetPadding = 0;
        guideCaseBuilder.build();


        guideCaseBuilder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        guideCaseBuilder.tipText = "v1.x users can enter here to convert activation code";
        guideCaseBuilder.tipTextSize = SizeUtils.dp2px(15);
        guideCaseBuilder.tipTextSizeUnit = 0;
        guideCaseBuilder.highTargetGraphStyle = 1;
        // The convert highlight is the app screen width minus 25 dp wide and 25 dp tall, with 19
        // dp corners. At 3 px per dp on a 1080 px screen, that is 1005 by 75 px with 57 px
        // corners.
        int width=ScreenUtils.getAppScreenWidth()-SizeUtils.dp2px(25);
        int height=SizeUtils.dp2px(25);
        int corner=SizeUtils.dp2px(19);
        guideCaseBuilder.highTargetWidth = width;
        guideCaseBuilder.highTargetHeight = height;
        guideCaseBuilder.highTargetCorner = corner;
        guideCaseBuilder.highTargetPadding = 0;
        GuideCaseView convertCase = guideCaseBuilder.build();


        GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
        // Cases are added info first, then convert, before show is called.
        guideCaseHelper.addCase(infoCase);
        guideCaseHelper.addCase(convertCase);
        guideCaseHelper.show();
    }

    // Static forms of the page's handlers, for the shared listener classes (MenuItemClickListener
    // kind 4, LicenseClickListener, LicenseFragment$3).
    public static boolean onToolbarMenuItemClick(LicenseFragment fragment, MenuItem info, MenuItem item) {
        return fragment.onToolbarMenuItem(info, item);
    }

    public static void handleNavigationBack(LicenseFragment fragment, View view) {
        fragment.onNavigationBack(view);
    }

    public static void resetActivationView(LicenseFragment fragment, View view) {
        fragment.onResetActivation(view);
    }

    /** Redeems the CDK code for the serial shown (the generate button's request). */
    public static void requestLicense(LicenseFragment fragment) {
        fragment.sendReq();
    }
}
