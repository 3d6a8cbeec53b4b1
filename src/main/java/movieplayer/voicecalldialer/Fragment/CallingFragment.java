/*
 * Shows the contact about to be called, with name and photo, plus OK and cancel buttons and a
 * status line that the host updates each second of the countdown. The contact arrives as a
 * Parcelable argument built by newInstance and is read back in onCreateView. Button taps go
 * through onClick to the host activity's OnCallScreenButtonsClick, captured in onAttach. When auto
 * call is off in preferences, the status line shows a fixed notice instead of countdown text.
 */
package movieplayer.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import movieplayer.voicecalldialer.R;
import movieplayer.voicecalldialer.base.BaseFragment;
import movieplayer.voicecalldialer.common.CommonValues;
import movieplayer.voicecalldialer.data.Contact;
import movieplayer.voicecalldialer.utils.LogUtils;
import movieplayer.voicecalldialer.utils.PrefUtils;

/**
 * Фрагмент отображения обратного отсчета перед исполнением вызова.
 */

public class CallingFragment extends BaseFragment implements View.OnClickListener {
   private String TAG = LogUtils.makeLogTag(CallingFragment.class);
    public static final String FRAGMENT_TAG = "CallingFragmentTag";

    private TextView tvCallingTo;
    private ImageView btnOk,btnCancel;

    /**
     * Read from preferences in onCreateView and reused by onResume.
     */
    private boolean isAutoCallEnabled;
    /**
     * Set from the arguments in onCreateView and handed to onOkButtonClick, so it stays null if no
     * contact was supplied.
     */
    private Contact contact;

    //views для отображения информации о контакте
    private TextView tvContactName;
    /**
     * contactPhotoUnknown is the placeholder shown when the contact has no image URL; contactPhoto
     * receives the image loaded by Glide.
     */
    private ImageView contactPhotoUnknown, contactPhoto;

    private BaseFragment.OnCallScreenButtonsClick actionCallback;


    public CallingFragment() {
        // конструктор по умолчанию
    }

    // создание фрагмента с передачей аргументов в виде напарсенного контакта
    public static CallingFragment newInstance(Contact contact) {
        // The contact is stored as a Parcelable under KEY_CONTACT. onCreateView reads it back
        // with the same key.
        CallingFragment fragment = new CallingFragment();
        Bundle args = new Bundle();
        args.putParcelable(CommonValues.KEY_CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnCallScreenButtonsClick, otherwise attaching fails
            // with a ClassCastException.
            actionCallback = (BaseFragment.OnCallScreenButtonsClick) activity;
        } catch (ClassCastException e) {
            throw new
                    ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    // callback для обработки нажатия на кнопки
    @Override
    public void onClick(View v) {
        // Only the two buttons given this listener in onCreateView reach here; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_ok :
                actionCallback.onOkButtonClick(contact);
                break;
            case R.id.btn_cancel :
                actionCallback.onAbortButtonClick();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call, container, false);
        contactPhotoUnknown = view.findViewById(R.id.call_avatar);
        contactPhoto = view.findViewById(R.id.iv_avatar);
        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tvCallingTo = view.findViewById(R.id.tv_calling_to);
        tvContactName = view.findViewById(R.id.tv_contact_name);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // Missing arguments or a missing contact leave the name and photo views as the layout
        // defines them.
        Bundle args = this.getArguments();
        if (args != null) {
            contact = args.getParcelable(CommonValues.KEY_CONTACT);
            if (contact != null) {
                if (contact.getName() != null) {
                    tvContactName.setText(contact.getName());
                }
                if (contact.getImageUrl() != null) {
                    // Glide loads the image asynchronously. The placeholder is set INVISIBLE
                    // rather than GONE, so it keeps its space in the layout.
                    Glide.with(getContext())
                         .load(contact.getImageUrl())
                         .into(contactPhoto);
                    contactPhotoUnknown.setVisibility(View.INVISIBLE);
                }
                else {
                    contactPhotoUnknown.setVisibility(View.VISIBLE);
                }
            }
        }

        // Without auto call the countdown text is replaced by the disabled notice right away.
        isAutoCallEnabled = PrefUtils.isAutoCallEnabled(getActivity());
        if (!isAutoCallEnabled) {
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so on every resume with auto call off the status line shows the
        // auto-call-disabled text.
        if (!isAutoCallEnabled) {
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }
    }

    // вызывается по новой секунде для обновления отчета перед автоматическим исполнением вызова
    public void updateText (String currentString) {
        StringBuilder textforToolbar = new StringBuilder();
        // currentString must parse as an integer, otherwise Integer.valueOf throws
        // NumberFormatException. A nonzero value gives calling_in_text, then the number, then a
        // unit: "3" uses the seconds string and "1" the singular second string. "0" shows only the
        // calling text. getActivity must be non-null, so this works only while the fragment is
        // attached.
        int stringInt = Integer.valueOf(currentString);
        if (stringInt != 0) {
            textforToolbar.append(getActivity().getString(R.string.calling_in_text)).append(currentString)
                    .append((stringInt > 1) ? getActivity().getString(R.string.seconds) : getActivity().getString(R.string.second));

        } else {
            textforToolbar.setLength(0);
            textforToolbar.append(getActivity().getString(R.string.calling));
        }
        tvCallingTo.setText(textforToolbar.toString());
    }
}
