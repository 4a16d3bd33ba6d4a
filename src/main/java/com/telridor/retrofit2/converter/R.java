package com.telridor.retrofit2.converter;

public final class R {

    private R() {
    }

    public final static class string {
        public final static int app_name = 2131820635;

        private string() {

        }
    }
}
