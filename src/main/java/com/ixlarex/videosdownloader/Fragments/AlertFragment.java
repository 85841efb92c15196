/*
 * Shows a non-cancelable dialog with a title, a message and one or two buttons, all taken from the
 * argument Bundle, and reports the pressed button as an int code. The host either passes a
 * listener through setFragmentInteractionListener or implements the interface itself, in which
 * case onAttach picks it up. onCreate reads the arguments, onCreateView binds them to the layout,
 * and onStart stretches the window to full width. Each button click reports its code and then
 * dismisses the dialog.
 */
package com.ixlarex.videosdownloader.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixlarex.videosdownloader.R;

public class AlertFragment extends DialogFragment {
    /**
     * Alertz writes these same literal strings into the Bundle rather than using these constants,
     * so changing a value here silently breaks those dialogs.
     */
    public static final String DIALOG_BUTTON_POSITIVE = "DIALOG_BUTTON_POSITIVE";
    public static final String DIALOG_BUTTON_NEGATIVE = "DIALOG_BUTTON_NEGATIVE";
    public static final String DIALOG_BUTTON_CODE_POSITIVE = "DIALOG_BUTTON_CODE_POSITIVE";
    public static final String DIALOG_BUTTON_CODE_NEGATIVE = "DIALOG_BUTTON_CODE_NEGATIVE";
    public static final String ARG_PARAM_TITLE = "ARG_PARAM_TITLE";
    public static final String ARG_PARAM_MESSAGE = "ARG_PARAM_MESSAGE";

    private String mTitle;
    private String mMessage;
    private String btnPositive;
    private String btnNegative;
    private int btnPositiveCode;
    private int btnNegativeCode;
    private OnFragmentInteractionListener mListener;

    public AlertFragment() {
        // Required empty public constructor
    }

    public void setFragmentInteractionListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply DIALOG_BUTTON_NEGATIVE, even as an empty string, because
        // onCreateView calls isEmpty on it.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_PARAM_TITLE);
            mMessage = getArguments().getString(ARG_PARAM_MESSAGE);
            btnPositive = getArguments().getString(DIALOG_BUTTON_POSITIVE);
            btnNegative = getArguments().getString(DIALOG_BUTTON_NEGATIVE);
            // A missing code reads as 0, which Alertz treats as no action.
            btnPositiveCode = getArguments().getInt(DIALOG_BUTTON_CODE_POSITIVE);
            btnNegativeCode = getArguments().getInt(DIALOG_BUTTON_CODE_NEGATIVE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The window exists only once the dialog is created, so the full-width, content-height
            // layout is applied here on every start.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alert, container, true);

        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back press and outside taps cannot close it, so only the two buttons dismiss the dialog.
        setCancelable(false);

        TextView txtMessage = view.findViewById(R.id.txtMsg);
        txtMessage.setText(mMessage);

        TextView txttitle = view.findViewById(R.id.txtTitle);
        txttitle.setText(mTitle);

        Button okBnt = view.findViewById(R.id.buttonOk);
        okBnt.setText(btnPositive);

        Button cancelBnt = view.findViewById(R.id.buttonCancel);
        cancelBnt.setText(btnNegative);
        // An empty negative label hides that button and gives a single-button dialog, which the
        // follow-up dialogs in Alertz rely on.
        if (btnNegative.isEmpty()) cancelBnt.setVisibility(View.GONE);

        okBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is reported before dismiss, so the listener can open the next dialog
                // from inside the callback.
                if (mListener != null) mListener.onFragmentInteraction(btnPositiveCode);
                dismiss();
            }
        });

        cancelBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onFragmentInteraction(btnNegativeCode);
                dismiss();
            }
        });

        return view;
    }

    public void onButtonPressed(int actionCode) {
        if (mListener != null) {
            mListener.onFragmentInteraction(actionCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs after a listener passed to setFragmentInteractionListener before show, so
        // a host activity implementing the interface replaces that listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detachment report nothing and the old host is not held.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int actionCode);
    }
}
