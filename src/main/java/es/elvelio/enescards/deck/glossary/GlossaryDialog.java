/*
 * Shows a flashcard picture with a title in an alert dialog with a single OK button, reading both
 * values from its fragment arguments.
 */
package es.elvelio.enescards.deck.glossary;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import es.elvelio.enescards.R;
import es.elvelio.enescards.databinding.GlossaryDialogBinding;

/**
 * title and imageName are public because the layout binds this dialog directly through
 * setGlossaryItem(this). newInstance puts them in the arguments, so a recreated dialog reads them
 * again in onCreateDialog.
 */
public class GlossaryDialog extends DialogFragment {
    public String title;
    public String imageName;

    public static GlossaryDialog newInstance(String title, String imageName) {
        GlossaryDialog glossaryDialog = new GlossaryDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("imageName", imageName);
        glossaryDialog.setArguments(args);
        return glossaryDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both fields are filled before binding, so the layout reads current values;
        // requireArguments throws IllegalStateException if the dialog was built without
        // newInstance.
        title = requireArguments().getString("title");
        imageName = requireArguments().getString("imageName");
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        GlossaryDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.open_flashcard_image, null, false);
        binding.setGlossaryItem(this);

        // The OK button has a null listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
