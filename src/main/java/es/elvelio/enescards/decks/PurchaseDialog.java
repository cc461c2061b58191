/*
 * Shows a purchase prompt in an alert dialog. Pressing buy hands the app's single in-app SKU, read
 * from resources, to the BillingManager given in the constructor. Cancel only dismisses the
 * dialog.
 */
package es.elvelio.enescards.decks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import es.elvelio.enescards.R;
import es.elvelio.enescards.billing.BillingManager;
import es.elvelio.enescards.databinding.PurchaseDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDialog extends DialogFragment {

    /**
     * Supplied by DecksFragment; this dialog never creates or closes the connection.
     */
    private final BillingManager billingHelper;

    public PurchaseDialog(BillingManager billingHelper) {
        this.billingHelper = billingHelper;
    }

    /**
     * Both arguments are ignored; any press of the buy button starts the same request.
     */
    private void onBuyClicked(DialogInterface dialogInterface, int id) {
        queryProductDetails();
    }

    /**
     * Hands the app's in-app SKU to the billing manager.
     */
    private void queryProductDetails() {
        List<String> productKeyList = new ArrayList<>();
        // The list always holds exactly one SKU, taken from a string resource.
        productKeyList.add(getString(R.string.sku));
        billingHelper.fetchInAppSkus(productKeyList);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PurchaseDialogBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()),
                R.layout.open_purchase_pop_up, null, false);

        binding.setDialog(this);
        // The resource text is read as HTML, so its markup shows as styled text in the message.
        binding.messageText.setText(Html.fromHtml(
                getString(R.string.para_ver_el_resto_de_mazos_tienes_que_comprar_la_app),
                Html.FROM_HTML_MODE_LEGACY));
        // The transparent background is applied only when getDialog() and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }

        // Cancel has a null listener and only dismisses. Buy runs onBuyClicked and then closes the
        // dialog as usual.
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.comprar), this::onBuyClicked)
                .create();
    }
}
