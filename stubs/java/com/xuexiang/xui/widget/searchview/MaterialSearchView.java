// Stand-in for XUI's MaterialSearchView (com.xuexiang:xui, not served): a search bar laid over the
// screen with a query field and a list of suggestions filtered as the user types; it reports
// submitted and changed queries and its opening and closing.
package com.xuexiang.xui.widget.searchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchView extends FrameLayout {
    private final EditText queryView;
    private final ListView suggestionsView;
    private final ArrayAdapter<String> adapter;
    private String[] suggestions = new String[0];
    private DefaultSearchFilter searchFilter = new DefaultSearchFilter();
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean submitOnClick;
    private boolean searchOpen;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        queryView = new EditText(context);
        queryView.setSingleLine();
        queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        column.addView(queryView);
        suggestionsView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        suggestionsView.setAdapter(adapter);
        column.addView(suggestionsView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);

        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterSuggestions(s.toString());
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryView.setOnEditorActionListener((v, actionId, event) -> {
            submit(queryView.getText().toString());
            return true;
        });
        suggestionsView.setOnItemClickListener((parent, view, position, id) -> {
            String item = adapter.getItem(position);
            queryView.setText(item);
            if (submitOnClick) {
                submit(item);
            }
        });
    }

    private void filterSuggestions(String constraint) {
        List<String> matches = new ArrayList<>();
        if (!TextUtils.isEmpty(constraint)) {
            for (String item : suggestions) {
                if (searchFilter.filter(item, constraint)) {
                    matches.add(item);
                }
            }
        }
        adapter.clear();
        adapter.addAll(matches);
        adapter.notifyDataSetChanged();
    }

    private void submit(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        queryView.setText(query);
        if (submit) {
            submit(String.valueOf(query));
        }
    }

    public void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        queryView.setText(null);
        setVisibility(VISIBLE);
        queryView.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        queryView.setText(null);
        adapter.clear();
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions != null ? suggestions : new String[0];
        filterSuggestions(queryView.getText().toString());
    }

    public void setSearchFilter(DefaultSearchFilter filter) {
        this.searchFilter = filter;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setSubmitOnClick(boolean submitOnClick) {
        this.submitOnClick = submitOnClick;
    }

    public void setEllipsize(boolean ellipsize) {
        queryView.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    /** This search view has no voice input; the call is accepted. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setQueryHint(CharSequence hint) {
        queryView.setHint(hint);
    }

    public void setSuggestionIcon(Drawable drawable) {
        // Puts the drawable at the start of the query field, not on each suggestion row as XUI's
        // search view does.
        queryView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (searchOpen && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            closeSearch();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
