/*
 * Parses a response record but adds no getters of its own beyond those inherited from BizRecord.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class EmptyResponse extends BizRecord {

    public EmptyResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

}
