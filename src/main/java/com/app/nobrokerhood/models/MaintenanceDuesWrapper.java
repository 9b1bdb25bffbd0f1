/*
 * Response shape for maintenance dues: a nested Data object with the advance amount, invoice list,
 * a global advance flag, processing fee and total count, alongside msg and sts. Every member is a
 * plain getter or setter, so values appear exactly as assigned, and data stays null until set.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class MaintenanceDuesWrapper {
    private Data data;
    private String msg;
    private int sts;

    public static class Data {
        /**
         * Advance amount and processing fee are floats, so they keep about seven significant
         * digits; for example 1234567.89 is stored as 1234567.875.
         */
        private float advanceAmount;
        private List<Invoice> invoices;
        private boolean isGlobalAdvanceEnabled;
        private float processingFee;
        private int totalCount;

        public float getAdvanceAmount() {
            return advanceAmount;
        }

        public List<Invoice> getInvoices() {
            return invoices;
        }

        /**
         * Named getIs rather than is, pairing with setIsGlobalAdvanceEnabled.
         */
        public boolean getIsGlobalAdvanceEnabled() {
            return isGlobalAdvanceEnabled;
        }

        public float getProcessingFee() {
            return processingFee;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setAdvanceAmount(float advanceAmount) {
            this.advanceAmount = advanceAmount;
        }

        public void setInvoices(List<Invoice> invoices) {
            this.invoices = invoices;
        }

        public void setIsGlobalAdvanceEnabled(boolean isGlobalAdvanceEnabled) {
            this.isGlobalAdvanceEnabled = isGlobalAdvanceEnabled;
        }

        public void setProcessingFee(float processingFee) {
            this.processingFee = processingFee;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }
}
