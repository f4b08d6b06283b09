package group.flowbird.mpp.model.pojo.payment.billing;

import java.util.ArrayList;
import java.util.List;

import group.flowbird.mpp.model.epurse.PatchReqModel;
import group.flowbird.mpp.rest.PatchOperation;

/**
 * The JSON Patch that changes a billing account: its holder's names, its invoice e-mail, or its
 * two invoice annotations (label and value each).
 */
public class BillingPatchObj {
    private final List<PatchReqModel> attributes = new ArrayList<>();

    public BillingPatchObj(PatchOperation operation, String givenName, String familyName) {
        add(operation, "/data/givenName", givenName);
        add(operation, "/data/familyName", familyName);
    }

    public BillingPatchObj(PatchOperation operation, String email) {
        add(operation, "/data/email", email);
    }

    /**
     * Adding sets the annotations to the given labels and values; removing clears them, the
     * values only telling which entries go.
     */
    public BillingPatchObj(PatchOperation operation, String label1, String value1, String label2, String value2) {
        if (operation == PatchOperation.REMOVE) {
            add(operation, "/data/annotations", null);
            return;
        }
        List<BillingAccount.Annotation> annotations = new ArrayList<>();
        if (label1 != null || value1 != null) annotations.add(new BillingAccount.Annotation(label1, value1));
        if (label2 != null || value2 != null) annotations.add(new BillingAccount.Annotation(label2, value2));
        add(operation, "/data/annotations", annotations);
    }

    private void add(PatchOperation operation, String path, Object value) {
        attributes.add(new PatchReqModel(operation.toString(), path, value));
    }

    public List<PatchReqModel> getAttributes() {
        return attributes;
    }
}
