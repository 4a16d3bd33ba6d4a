// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs): the served 0.9.6.0 needs the support library's RecyclerView and resources, which this build does not merge. Only what this app calls.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** A list dialog: tapping an item closes it and reports the item to the ListCallback. */
public class MaterialDialog extends Dialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(builder.context);
        list.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (builder.listCallback != null) {
                builder.listCallback.onSelection(this, view, position, builder.items[position]);
            }
        });
        setContentView(list);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence[] items = new CharSequence[0];
        protected ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
