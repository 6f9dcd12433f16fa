/*
 * WebViewClient that, whenever its WebView finishes loading a page, asks the system PrintManager
 * to print that WebView's content. The job is named documentName and uses default print
 * attributes, and the owning activity supplies the print service.
 */
package app.core;

import africa.notifyic.shoplite.MainActivity;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sends the loaded page to the system print service once it has finished loading.
 */
public final class PrintWebViewClient extends WebViewClient {
    public final int variant;
    public final MainActivity activity;
    public final String documentName;

    public PrintWebViewClient(MainActivity activity, String documentName, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.documentName = documentName;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Both branches do the same work, so variant does not change what is printed.
        switch (this.variant) {
            case 0:
                // "print" is the print service name, and the returned object is cast to
                // PrintManager.
                Object systemService = this.activity.getSystemService("print");
                PrintManager printManager = (PrintManager) systemService;
                String jobName = this.documentName;
                // The adapter is created from the WebView as it stands when loading finished, and
                // the job name and the adapter name are the same string.
                PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(jobName);
                // This runs again on each later page finish, so every load in this WebView starts
                // a new print job.
                printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
                break;
            default:
                Object systemService2 = this.activity.getSystemService("print");
                PrintManager printManager2 = (PrintManager) systemService2;
                String jobName2 = this.documentName;
                PrintDocumentAdapter adapter2 = webView.createPrintDocumentAdapter(jobName2);
                printManager2.print(jobName2, adapter2, new PrintAttributes.Builder().build());
                break;
        }
    }
}
