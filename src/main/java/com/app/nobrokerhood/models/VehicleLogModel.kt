/*
 * Response subclass carrying RFID usage audit entries inside its nested Data.
 */
package com.app.nobrokerhood.models

import java.util.ArrayList

class VehicleLogModel(var data:Data): Response(){
    class Data(page:Int,
    var rfidUsageAuditList : ArrayList<RfidListModel>)
}
