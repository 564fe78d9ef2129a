// Stand-in for the Salesforce chat UI SDK (not served here): a pre-chat text field (a ChatUserData with its input
// settings); build(agentLabel, displayLabel) makes it.
package com.salesforce.android.chat.ui.model;

import com.salesforce.android.chat.core.model.ChatUserData;

/**
 * Builds a pre-chat text field whose settings are copied from the Builder when build is called.
 * Settings left unset stay false, 0 or null, and every field is marked as displayed to the agent.
 */
public class PreChatTextInputField extends ChatUserData {
    private final String displayLabel;
    private final boolean required;
    private final int maxValueLength;
    private final int inputType;

    PreChatTextInputField(Builder builder, String agentLabel, String displayLabel) {
        super(agentLabel, builder.initialValue, true);
        this.displayLabel = displayLabel;
        this.required = builder.required;
        this.maxValueLength = builder.maxValueLength;
        this.inputType = builder.inputType;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public boolean isRequired() {
        return required;
    }

    public int getMaxValueLength() {
        return maxValueLength;
    }

    public int getInputType() {
        return inputType;
    }

    public static class Builder {
        private boolean required;
        private int maxValueLength;
        private int inputType;
        private String initialValue;

        public Builder required(boolean required) {
            this.required = required;
            return this;
        }

        public Builder maxValueLength(int length) {
            maxValueLength = length;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        public Builder initialValue(String value) {
            initialValue = value;
            return this;
        }

        public PreChatTextInputField build(String agentLabel, String displayLabel) {
            return new PreChatTextInputField(this, agentLabel, displayLabel);
        }
    }
}
