/*
 * Response model for quiz guesses, holding a success flag, result code, message and a list of
 * ReturnDataBean entries. Each entry carries a quiz name and id, a bet amount, a correctness code,
 * a rule id, a correct id and a list of RuleBean options. Beside those sit further entry fields
 * (selected position, temp amount, input count, checked flag), with plain setters that any holder
 * of the entry can change. RuleBean repeats its parent's quiz name and id, so those values live in
 * two places for each option.
 */
package com.alvatia.vrnew.model;

import java.util.List;

public class GuessEntity {

    private boolean Success;
    private String ResultCode;
    private String Message;
    /**
     * Null until set. The getter returns this same list object, so changes made through it change
     * the entity.
     */
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * These snake_case fields are matched by getters such as getQuiz_name, which keep the
         * underscore in the accessor names.
         */
        private String quiz_name;
        private String quiz_id;
        /**
         * This is an int here but a String in RuleBean, so moving a bet amount between the two
         * needs a format or a parse; for example, 50 becomes "50".
         */
        private int bett_amount;

        /**
         * Held as an int code rather than a boolean, both here and in RuleBean; this class gives
         * its values no meaning.
         */
        private int is_correct;
        /**
         * Kept as a String, unlike bett_amount, so any arithmetic on it needs parsing first.
         */
        private String amount;

        /**
         * Compared with nothing here. RuleBean entries carry their own rule_id, so matching this
         * id to an option is left to callers.
         */
        private String rule_id;

        /**
         * Defaults to 0, which is also the index of the first element of rule, so this field alone
         * cannot tell an unset value from index 0.
         */
        private int selectedAnswerPosition;

        /**
         * A String with no validation here, null until set.
         */
        private String tempAnswerAmount;

        private int inputCount;

        /**
         * The explicit false matches the default. The setter is named setAnswerChecked, dropping
         * the field's is prefix, while the getter keeps it.
         */
        private boolean isAnswerChecked = false;

        private String correct_id;
        /**
         * Null until set, and each RuleBean in it repeats the quiz_name and quiz_id of the entry
         * that holds it.
         */
        private List<RuleBean> rule;

        public int getInputCount() {
            return inputCount;
        }

        public void setInputCount(int inputCount) {
            this.inputCount = inputCount;
        }

        public int getSelectedAnswerPosition() {
            return selectedAnswerPosition;
        }

        public void setSelectedAnswerPosition(int selectedAnswerPosition) {
            this.selectedAnswerPosition = selectedAnswerPosition;
        }

        public String getRule_id() {
            return rule_id;
        }

        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
        }

        public String getQuiz_id() {
            return quiz_id;
        }

        public void setQuiz_id(String quiz_id) {
            this.quiz_id = quiz_id;
        }

        public boolean isAnswerChecked() {
            return isAnswerChecked;
        }

        public void setAnswerChecked(boolean answerChecked) {
            isAnswerChecked = answerChecked;
        }

        public String getTempAnswerAmount() {
            return tempAnswerAmount;
        }

        public void setTempAnswerAmount(String tempAnswerAmount) {
            this.tempAnswerAmount = tempAnswerAmount;
        }

        public String getCorrect_id() {
            return correct_id;
        }

        public void setCorrect_id(String correct_id) {
            this.correct_id = correct_id;
        }

        public int getIs_correct() {
            return is_correct;
        }

        public void setIs_correct(int is_correct) {
            this.is_correct = is_correct;
        }

        public int getBett_amount() {
            return bett_amount;
        }

        public void setBett_amount(int bett_amount) {
            this.bett_amount = bett_amount;
        }

        public String getQuiz_name() {
            return quiz_name;
        }

        public void setQuiz_name(String quiz_name) {
            this.quiz_name = quiz_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }


        public List<RuleBean> getRule() {
            return rule;
        }

        public void setRule(List<RuleBean> rule) {
            this.rule = rule;
        }

        /**
         * One option under a quiz entry. Besides its own rule name and id, it repeats the parent's
         * quiz fields and holds its own is_betting and is_correct int codes.
         */
        public static class RuleBean {
            private String quiz_name;
            private String quiz_id;
            private String rule_name;
            private String rule_id;
            private String amount;
            /**
             * Kept as a String and not parsed here.
             */
            private String support;
            private int is_betting;
            private int is_correct;
            private String bett_amount;

            public String getRule_id() {
                return rule_id;
            }

            public void setRule_id(String rule_id) {
                this.rule_id = rule_id;
            }

            public String getQuiz_id() {
                return quiz_id;
            }

            public void setQuiz_id(String quiz_id) {
                this.quiz_id = quiz_id;
            }

            public String getRule_name() {
                return rule_name;
            }

            public void setRule_name(String rule_name) {
                this.rule_name = rule_name;
            }

            public String getQuiz_name() {
                return quiz_name;
            }

            public void setQuiz_name(String quiz_name) {
                this.quiz_name = quiz_name;
            }

            public int getIs_correct() {
                return is_correct;
            }

            public void setIs_correct(int is_correct) {
                this.is_correct = is_correct;
            }

            public String getSupport() {
                return support;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getIs_betting() {
                return is_betting;
            }

            public void setIs_betting(int is_betting) {
                this.is_betting = is_betting;
            }


            public String getBett_amount() {
                return bett_amount;
            }

            public void setBett_amount(String bett_amount) {
                this.bett_amount = bett_amount;
            }

        }
    }
}
