/*
 * Lombok data holder whose setters return this, allowing chained calls.
 */
package com.welsalia.comm.model.update;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UpdateData {
    private boolean updateStatus;
    private boolean forceStatus;
    private String content;
}
