/*
 * Modal form for entering a match's final score: the two team names are shown as labels, and
 * Confirm parses both score fields and hands the two ints to an optional ReadGameScore listener
 * before dismissing. Cancel only dismisses. The listener is set after construction through
 * setReadGameScore; when none is set, a valid Confirm still closes the dialog.
 */
package com.dalvivio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivio.R;

public class GameResultDialog extends Dialog {

    ReadGameScore readGameScore;
    private Button btnCancel;
    private Button btnSure;
    EditText etHomeTeamScore;
    EditText etGuestTeamScore;

    private TextView tvHomeTeamName;
    private TextView tvGuestTeamName;

    public void setReadGameScore(ReadGameScore readGameScore) {
        this.readGameScore = readGameScore;
    }

    public GameResultDialog(Context context, int theme,String homeTeamName,String guestTeamName) {
        super(context, theme);
        init(homeTeamName,guestTeamName);
    }

    private void init(String homeTeamName,String guestTeamName) {

        Window window = this.getWindow();
        window.setContentView(R.layout.game_result_dialog);

        tvHomeTeamName = (TextView) window.findViewById(R.id.tv_home_team_name);
        tvGuestTeamName = (TextView) window.findViewById(R.id.tv_guest_team_name);
        etHomeTeamScore = (EditText) window.findViewById(R.id.et_home_team_score);
        etGuestTeamScore = (EditText) window.findViewById(R.id.et_guest_team_score);

        btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnSure = (Button) window.findViewById(R.id.btn_sure);

        tvHomeTeamName.setText(homeTeamName);
        tvGuestTeamName.setText(guestTeamName);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed scores are not cleared, so showing this instance again keeps them.
                GameResultDialog.this.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String homeScore = etHomeTeamScore.getText().toString();
                String  guestScore = etGuestTeamScore.getText().toString();
                // Empty or non-numeric text, or a value beyond the int range, calls no listener and
                // leaves the dialog open for a correction.
                int homeTeamScore;
                int guestTeamScore;
                try {
                    // Integer.valueOf does not trim: "3" and "1" give onShow(3, 1), while " 3" or
                    // an empty field throws and ends the click before the guest field is read if
                    // the home one fails; a leading sign is accepted, so "-2" passes.
                    homeTeamScore = Integer.valueOf(homeScore);
                    guestTeamScore = Integer.valueOf(guestScore);
                } catch (NumberFormatException e) {
                    return;
                }

                if (readGameScore != null) {
                    readGameScore.onShow(homeTeamScore,guestTeamScore);
                }

                    // Dismissal follows the callback, so the listener runs while the dialog is
                    // still showing.
                    GameResultDialog.this.dismiss();
            }
        });

    }

    /**
     * Receives both scores in home, guest order.
     */
    public interface ReadGameScore {
        public void onShow(int homeTeamScore , int guestTeamScore);
    }

    /**
     * The guest team's score field.
     */
    public EditText getGuestScoreInput() {
        // Gives callers the raw, unparsed text field, unlike the ints sent through ReadGameScore.
        return etGuestTeamScore;
    }
}
