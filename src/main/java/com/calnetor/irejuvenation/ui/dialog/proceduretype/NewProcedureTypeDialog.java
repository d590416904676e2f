/*
 * Shows a procedure-type picker as a navigation dialog anchored to the top end of the screen.
 * newInstance marks it to close on an outside touch. getRootFragment builds a fixed tree of Node
 * objects from procedure group and type values and hands it to a ProcedureTypeFragment as the
 * first page. onResume and dialogSize set where the window sits and how wide it is. Group nodes
 * carry only a title, while selectable nodes also carry their ARJProcedureType as the item.
 */
package com.calnetor.irejuvenation.ui.dialog.proceduretype;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.datamodel.ARJProcedureGroupType;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.SizeUtils;

public class NewProcedureTypeDialog extends NavigationDialog {

    public static final String TAG = "NewProcedureTypeDialog";

    public static NewProcedureTypeDialog newInstance(){

        Bundle args = new Bundle();

        NewProcedureTypeDialog fragment = new NewProcedureTypeDialog();
        // Outside presses reach BaseDialogFragment.onTouchOutside, which dismisses only when this
        // flag is true; the flag is also saved and restored with instance state.
        fragment.setCanceledOnTouchOutside(true);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        // The tree is rebuilt on each call and its titles come from getContext(), so this needs
        // the dialog to be attached.
        return ProcedureTypeFragment.newInstance(createProcedureTypeTree());
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if(dialog != null) {
            // With END and TOP gravity, wlp.x counts inward from the end edge and wlp.y down from
            // the top, so the window sits 8dp from the end and 70dp below the top.
            dialog.getWindow().setGravity(Gravity.END | Gravity.TOP);
            WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
            wlp.y = SizeUtils.dpToPx(getContext(), 70);
            wlp.x = SizeUtils.dpToPx(getContext(), 8);
            dialog.getWindow().setAttributes(wlp);

        }
    }

    @Override
    protected Point dialogSize() {
        // Phones let the content size the window in both directions; other devices get a fixed
        // 400dp width with wrap-content height, returned as a width and height Point.
        if(DeviceUtils.isPhone(getContext())){
            return new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            return new Point(SizeUtils.dpToPx(getContext(), 400), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Builds an untitled root with four children in display order: an injections group with three
     * types, a threads type, a skin-enhancement group with five types, and a consultation type.
     * Only the two groups have leaves, so only they open a deeper page in ProcedureTypeFragment.
     */
    private Node createProcedureTypeTree() {
        Node root      = new Node();
        Node aesthetic = new Node(ARJProcedureGroupType.ARJProcedureGroupAesteticInjections.asString(getContext()));
        aesthetic.addLeaf(new Node(ARJProcedureType.ARJProcedureTypeBotoxFillersMeso.asString(getContext()), ARJProcedureType.ARJProcedureTypeBotoxFillersMeso));
        aesthetic.addLeaf(new Node(ARJProcedureType.ARJProcedureTypePRP.asString(getContext()), ARJProcedureType.ARJProcedureTypePRP));
        aesthetic.addLeaf(new Node(ARJProcedureType.ARJProcedureTypeFAT.asString(getContext()), ARJProcedureType.ARJProcedureTypeFAT));

        Node threads = new Node(ARJProcedureType.ARJProcedureTypeThreads.asString(getContext()), ARJProcedureType.ARJProcedureTypeThreads);

        Node skinenhancement = new Node(ARJProcedureGroupType.ARJProcedureGroupSkinEnhancement.asString(getContext()));
        skinenhancement.addLeaf(new Node(ARJProcedureType.ARJProcedureTypeMicroneedling.asString(getContext()), ARJProcedureType.ARJProcedureTypeMicroneedling));
        skinenhancement.addLeaf(new Node(ARJProcedureType.ARJProcedureTypeLaserFace.asString(getContext()), ARJProcedureType.ARJProcedureTypeLaserFace));
        skinenhancement.addLeaf(new Node(ARJProcedureType.ARJProcedureTypeLaserBody.asString(getContext()), ARJProcedureType.ARJProcedureTypeLaserBody));
        skinenhancement.addLeaf(new Node(ARJProcedureType.ARJProcedureTypePeeling.asString(getContext()), ARJProcedureType.ARJProcedureTypePeeling));
        skinenhancement.addLeaf(new Node(ARJProcedureType.ARJProcedureTypeRadioFrequency.asString(getContext()), ARJProcedureType.ARJProcedureTypeRadioFrequency));

        Node consultation = new Node(ARJProcedureType.ARJProcedureTypeConsultation.asString(getContext()), ARJProcedureType.ARJProcedureTypeConsultation);

        root.addLeaf(aesthetic);
        root.addLeaf(threads);
        root.addLeaf(skinenhancement);
        root.addLeaf(consultation);
        return root;
    }
}
