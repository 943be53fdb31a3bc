package com.garnero.pharmacology_notes.ui.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garnero.pharmacology_notes.R;
import com.garnero.pharmacology_notes.model.Notes;

import common.CategoryViewModel;

import java.io.InputStream;
import java.io.ObjectInputStream;

import javax.crypto.Cipher;

import crypto.CipherKeys;

/**
 * Shows one note: reads a serialized Notes object from assets, decrypts its content and renders it
 * as HTML in the WebView.
 */
public class DetailFragment extends Fragment {

    public CategoryViewModel viewModel;

    public WebView webView;
    public ProgressBar progressBar;
    public Notes notes;

    public DetailFragment() { }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so a title set here is seen by every fragment that shares the
        // same CategoryViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Not all 'Notes' have a corresponding title. The ones which do have
        // their title set on the shared 'ViewModel'.
        if(getArguments() != null) {
            if(getArguments().containsKey("chapter_title")) {
                final String title = getArguments().getString("chapter_title");
                viewModel.title.setValue(title);
            }
        }

        final String url = getArguments().getString("path");

        // Set up 'ProgressBar'. It'll be hidden when the content loads fully.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Set up 'WebView'.
        webView = (WebView) view.findViewById(R.id.webview_detail);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(
                    WebView view, String url, Bitmap icon
            ) { super.onPageStarted(view, url, icon); }

            public void onPageFinished(
                    WebView view, String url
            ) {
                super.onPageFinished(view, url);
                // Hide 'ProgressBar' when the content loads.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);

        // For disabling long click.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the WebView shows no text selection
                // or context menu.
                return true;
            }
        });
        webView.setLongClickable(false);

        // Get the encrypted content ready.
        final String filepath = "notes/"
                // Drops everything up to the first '/' and the last five characters.
                + url.substring(url.indexOf("/")+1, url.length()-5);

        // For a path of "pharma/ch1.html" the asset read is "notes/ch1". With no '/', indexOf
        // gives -1, so only the last five characters are dropped.
        try (InputStream inputfile = getContext().getAssets().open(filepath);
             ObjectInputStream oin = new ObjectInputStream(inputfile)) {

            // The asset must hold a serialized Notes object whose content is still Base64
            // ciphertext at this point.
            notes = (Notes) oin.readObject();
        } catch (Exception e) { e.printStackTrace(); }

        // Content is replaced in place with the plaintext before it reaches the WebView.
        String decoded = decryptContent(notes.getContent());
        notes.setContent(decoded);

        // Relative links in the notes resolve against the 'pharma' assets folder.
        webView.loadDataWithBaseURL(
                "file:///android_asset/pharma/",
                notes.getContent(),
                "text/html", "UTF-8",
                null);
    }



    // Returns the decrypted content, or null if decryption fails.
    private String decryptContent(final String encoded) {
        String decoded = null;
        try {
            // Runs on every call, before CipherKeys.key is handed to init.
            CipherKeys.load("AES_KEY_PLACEHOLDER");

            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, CipherKeys.key);

            // The input is decoded with Base64.DEFAULT, and the plaintext bytes become a String in
            // the platform default charset, which is UTF-8 on Android.
            decoded = new String(cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT)));

        } catch (Exception e) { Log.e("AES", "Error while decrypting: "+e.toString()); }

        return decoded;
    }

}
