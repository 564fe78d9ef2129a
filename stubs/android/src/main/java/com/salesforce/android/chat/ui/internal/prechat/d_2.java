// Stand-in for the Salesforce chat UI SDK (not served here): the pre-chat controller (obfuscated in the SDK; the code's short names kept).
// i() (show pre-chat) resolves true at once, telling the listeners, when every required pre-chat field has a value; otherwise it asks for
// the pre-chat text fields in a plain dialog on the current activity: OK refuses an empty required field, else keeps the values, tells
// the listeners (submitted) and resolves true; Cancel (or back) tells the listeners (cancelled) and resolves false.
package com.salesforce.android.chat.ui.internal.prechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.chat.ui.model.PreChatTextInputField;

import sdk.mobile.service.chat.ui.PreChatListener;
import sdk.mobile.service.chat.ui.internal.visibility.VisibilityController;
import sdk.mobile.service.common.base.utilities.async.Deferred;
import sdk.mobile.service.common.base.utilities.async.Promise;
import sdk.mobile.service.common.base.utilities.lifecycle.EventBus;
import sdk.mobile.service.common.base.utilities.monitoring.activity.AttachmentStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The field objects from the builder are shared, not copied: OK writes the typed text back into
 * them, and the check in i() reads those same values, so a later i() skips the dialog once all
 * required fields are filled. Listeners sit in a copy-on-write set, so a listener may add or
 * remove listeners while being told.
 */
public class d_2 {
    private final List<ChatUserData> fields;
    private final EventBus eventBus;
    private final Set<PreChatListener> listeners = new CopyOnWriteArraySet<>();

    d_2(b builder) {
        fields = builder.fields;
        eventBus = builder.eventBus;
    }

    public Promise<Boolean> i() {
        Deferred<Boolean> result = new Deferred<>();
        boolean missing = false;
        for (ChatUserData field : fields) missing |= isMissing(field, field.getValue());
        if (missing) ask(eventBus.getCurrentActivity(), result);
        else submitted(result);
        return result;
    }

    private void ask(Activity activity, final Deferred<Boolean> result) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(48, 24, 48, 0);
        final List<PreChatTextInputField> shown = new ArrayList<>();
        final List<EditText> inputs = new ArrayList<>();
        for (ChatUserData data : fields) {
            if (!(data instanceof PreChatTextInputField)) continue;
            PreChatTextInputField field = (PreChatTextInputField) data;
            TextView label = new TextView(activity);
            label.setText(field.getDisplayLabel());
            EditText input = new EditText(activity);
            input.setHint(field.getDisplayLabel());
            input.setInputType(InputType.TYPE_CLASS_TEXT | field.getInputType());
            if (field.getMaxValueLength() > 0) input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getMaxValueLength())});
            if (field.getValue() != null) input.setText(field.getValue().toString());
            form.addView(label);
            form.addView(input);
            shown.add(field);
            inputs.add(input);
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(form)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    for (PreChatListener listener : listeners) listener.onPreChatCancelled();
                    result.setResult(false).complete();
                })
                .show();
        // The OK handler is set on the button after show(), which replaces AlertDialog's
        // dismiss-on-click, so a blank required field leaves the dialog open with an error shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            boolean refused = false;
            for (int n = 0; n < shown.size(); n++) {
                String value = inputs.get(n).getText().toString();
                if (isMissing(shown.get(n), value)) {
                    inputs.get(n).setError(shown.get(n).getDisplayLabel() + " is required");
                    refused = true;
                }
            }
            if (refused) return;
            for (int n = 0; n < shown.size(); n++) shown.get(n).setValue(inputs.get(n).getText().toString());
            dialog.dismiss();
            submitted(result);
        });
    }

    private static boolean isMissing(ChatUserData field, Object value) {
        return field instanceof PreChatTextInputField && ((PreChatTextInputField) field).isRequired()
                && (value == null || value.toString().trim().isEmpty());
    }

    private void submitted(Deferred<Boolean> result) {
        for (PreChatListener listener : listeners) listener.onPreChatSubmitted();
        result.setResult(true).complete();
    }

    public void a(PreChatListener listener) {
        listeners.add(listener);
    }

    public void f(PreChatListener listener) {
        listeners.remove(listener);
    }

    public static class b {
        private List<ChatUserData> fields;
        private EventBus eventBus;

        public b i(List<ChatUserData> fields) {
            this.fields = fields;
            return this;
        }

        public b g(Context context) {
            return this;
        }

        public b j(AttachmentStore store) {
            return this;
        }

        public b f(EventBus eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public b k(VisibilityController controller) {
            return this;
        }

        public d_2 h() {
            return new d_2(this);
        }
    }
}
