/*
 * Shows one level of the procedure-type tree as a list and either drills down or starts a
 * procedure. Each page holds one Node from its arguments and lists that node's leaves. Tapping a
 * row that has its own leaves pushes a new page for it; tapping a final row opens the dialog for
 * its type's group, after the disabled and unlock checks, and then calls dismiss().
 */
package com.calnetor.irejuvenation.ui.dialog.proceduretype;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationMetadataDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.metadata.ProcedureMetadataDialog;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.DialogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ProcedureTypeFragment extends ChooseFragment {

    static final String EXTRA_NODE = "extra_node";

    // 父节点
    Node node;
    /**
     * Starts empty, so every row is allowed until a type is added; membership is checked against
     * the row node's item.
     */
    Set<ARJProcedureType> mDisabledProceduresByType = new HashSet<>(Arrays.asList());

    public static ProcedureTypeFragment newInstance(Node node) {
        Bundle args = new Bundle();
        // The Node travels as a Serializable in the arguments, parent link included, which
        // onResume uses to tell the root page from deeper ones.
        args.putSerializable(EXTRA_NODE, node);

        ProcedureTypeFragment fragment = new ProcedureTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            node = (Node)getArguments().getSerializable(EXTRA_NODE);
        }
    }

    @Override
    protected void onItemViewDecorated(ChooseAdapter.VH holder, int position) {
        View itemView = holder.itemView;
        // Runs after the base row binding, so these settings win over it; padding is zeroed on
        // every bind.
        itemView.setPadding(0, 0 , 0, 0);

        // 查看是否有子节点
        Node subNode      = node.getLeafByPosition(position);
        // Group rows show the imageView, final rows hide it with INVISIBLE so its space is kept. A
        // disabled row still shows but its click listener is not called.
        boolean hasLeafs  = subNode != null && subNode.hasLeafs();

        // 设置图标
        itemView.findViewById(R.id.imageView).setVisibility(hasLeafs? View.VISIBLE: View.INVISIBLE);

        // item是否可用
        boolean allowedProcedureByPosition = isAllowedProcedureByPosition(position);

        // 字体颜色
        holder.title.setTextColor(allowedProcedureByPosition ? Color.BLACK : Color.GRAY);

        // item 是否可点击
        itemView.setEnabled(allowedProcedureByPosition);
    }

    // 是否需要灰色效果
    boolean isAllowedProcedureByPosition(int position) {
        // Allowed unless the row's item is in the disabled set; group rows have a null item.
        Node subNode = node.getLeafByPosition(position);

        if(!mDisabledProceduresByType.contains(subNode.getItem())){
            return true;
        }

        return false;
    }

    @Override
    protected CharSequence itemTitle(int position) {
        Node subNode = node.getLeafByPosition(position);
        if(subNode != null) {
            return subNode.getTitle();
        }
        return null;
    }

    @Override
    protected CharSequence itemSubTitle(int position) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ChooseFragment.onResume has already set the left button to Back through super; the root
        // page clears it, while deeper pages keep it and show their node's title.
        if (node.getParent() == null) {
            setLeftButtonText("");
            setTitle(getString(R.string.procedure_type));
        } else {
            setTitle(node.getTitle());
        }
    }

    @Override
    protected int itemCount() {
        return node.getLeafCounts();
    }

    @Override
    protected void onItemClick(int position) {
        // The allowed check applies only to final rows; a group row opens its page whenever its
        // click arrives.
        Node subNode = node.getLeafByPosition(position);
        // 是否有子节点
        if(subNode.hasLeafs()){
            pushFragment(ProcedureTypeFragment.newInstance(subNode));
        }else {
            if(!isAllowedProcedureByPosition(position)){
                return;
            }
            // Each branch below passes this patient id to the dialog it opens.
            String patientId = Session.getCurrentPatient().getPatientId();
            ARJProcedureType type = (ARJProcedureType) subNode.getItem();
            if(type != null) {
                // Types in the threads or skin-enhancement group open ProcedureMetadataDialog only
                // when isAllProceduresUnlocked is true, else an error dialog. Injection types open
                // it without that check. Consultation opens ConsultationMetadataDialog with a null
                // second argument.
                switch (type.procedureGroupType()) {
                    case ARJProcedureGroupConsultation:
                        ConsultationMetadataDialog.newInstance(patientId, null).show(getActivity().getSupportFragmentManager(), "ConsultationMetadataDialog");
                        break;

                    case ARJProcedureGroupThreads:
                    case ARJProcedureGroupSkinEnhancement: {
                        if(ARJHelper.isAllProceduresUnlocked()){
                            ProcedureMetadataDialog.newInstanceForNewProcedureType(patientId, type).
                                    show(getActivity().getSupportFragmentManager(), "ProcedureMetadataDialog");
                        }else{
                            DialogUtils.showError(getContext(), getString(R.string.cannot_start_laser_treatment), getString(R.string.please_subscribe_to_a_dataplan_to_enable_this_feature));
                        }
                        break;
                    }
                    case ARJProcedureGroupAesteticInjections:
                        ProcedureMetadataDialog.newInstanceForNewProcedureType(patientId, type).
                                show(getActivity().getSupportFragmentManager(), "ProcedureMetadataDialog");
                        break;
                    default:
                        DialogUtils.showToast(getContext(), "not supported this type procedure: " + type);
                }
            }

            // Reached after any allowed final row, whichever branch ran, including the error,
            // toast and null-type cases.
            dismiss();
        }
    }

}
