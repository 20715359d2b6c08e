/*
 * Lets the user set the app lock's security question and answer. On create, the screen fills the
 * question from the "app_lock" preferences, falling back to the first entry of the question array,
 * and fills the answer by decrypting the stored encrypted answer. The question row, save button
 * and back button hand their work to separate listener classes. The nested picker dialog builds a
 * selectable list from the same question array and gives that list to a select listener.
 */
package fancy.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import crypto.CryptoUtils;

import app.applock.listener.ChooseQuestionClickListener;
import app.applock.listener.SecurityAnswerClickListener;
import app.applock.listener.SecurityQuestionBackClickListener;
import app.applock.listener.SecurityQuestionSelectListener;

import java.util.ArrayList;

import app.lock.DigestUtils;

import presenter.Presenter;

public class SecurityQuestionActivity extends AppLockSecureBaseActivity<Presenter> {
    /**
     * Index into the question array, used when no question has been saved yet.
     */
    public static final int DEFAULT_INDEX = 0;
    public TextView questionTextView;
    public EditText answerEditText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_security_question);

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_set_security_question);
        configure.setOnBackClickListener(new SecurityQuestionBackClickListener(this, 0));
        configure.apply();

        findViewById(R.id.v_question).setOnClickListener(new ChooseQuestionClickListener(this));

        questionTextView = findViewById(R.id.tv_question);
        // Both lookups read the same "app_lock" preferences file in private mode; a missing key
        // yields null, and for the question that means the default entry is shown.
        SharedPreferences questionPreferences = getSharedPreferences("app_lock", 0);
        String question = questionPreferences == null ? null : questionPreferences.getString("security_question", null);
        if (question == null) {
            question = getResources().getStringArray(R.array.retrieve_pwd_questions)[DEFAULT_INDEX];
        }
        questionTextView.setText(question);

        answerEditText = findViewById(R.id.et_answer);
        SharedPreferences answerPreferences = getSharedPreferences("app_lock", 0);
        String encryptedAnswer = answerPreferences == null ? null : answerPreferences.getString("encrypted_security_answer", null);
        // An empty or missing stored answer skips decryption and leaves the field empty, so a
        // first-time user sees a blank answer box.
        String answer = !TextUtils.isEmpty(encryptedAnswer) ? CryptoUtils.decrypt(DigestUtils.key, encryptedAnswer) : null;
        answerEditText.setText(answer);

        findViewById(R.id.btn_save).setOnClickListener(new SecurityAnswerClickListener(this));
    }

    /**
     * Builds a list dialog from every entry of the question array, with one list item per
     * question.
     */
    public static class QuestionPickerDialogFragment extends ThDialog.ThinkDialogFragment<SecurityQuestionActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            String[] questionItems = context.getResources().getStringArray(R.array.retrieve_pwd_questions);
            ArrayList<ThDialog.ListItem> questionList = new ArrayList<>(questionItems.length);
            int i = 0;
            for (String questionItem : questionItems) {
                ThDialog.ListItem listItem = new ThDialog.ListItem(questionItem);
                // The item at index 1 starts out selected
                listItem.selected = (i == 1);
                questionList.add(listItem);
                i++;
            }

            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.question);
            // The select listener receives the same list instance that the builder displays, so
            // both see the same items and selection flags.
            SecurityQuestionSelectListener selectListener = new SecurityQuestionSelectListener(this, questionList);
            builder.listItems = questionList;
            builder.listItemClickListener = selectListener;
            return builder.create();
        }
    }
}
