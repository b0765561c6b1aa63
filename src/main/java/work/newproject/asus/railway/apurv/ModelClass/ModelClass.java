/*
 * Plain mutable holder of string fields that the list screens fill from backend JSON and that
 * adapters read back. No field is required, and any field a screen does not set stays null. Every
 * value, quantities and amounts included, is kept as text, so any arithmetic needs the caller to
 * parse it first.
 */
package work.newproject.asus.railway.apurv.ModelClass;

/** One row of any list: what the app reads from a backend answer. */
public class ModelClass {
    private String materialName;
    private String qty;
    private String unit;
    private String date;
    private String status;
    /**
     * Named demanId; callers use getDemanId and setDemanId.
     */
    private String demanId;
    private String partNo;
    private String msz;
    private String usedInMachine;
    private String rackno;
    private String rate;
    /**
     * AdminLedgerFragment stores add_material_id here and DeatilsReqMaterialActivity stores
     * material_out_id here, so what this id refers to depends on the screen that filled the
     * object.
     */
    private String materialID;
    /**
     * Kept apart from materialID; which of the two a screen fills is up to that screen.
     */
    private String addMaterialID;
    private String workshpID;
    private String workshopName;
    private String supervisweName;
    private String agentName;
    /**
     * Stored as text like every other field, so any leading zeros stay as received.
     */
    private String otp;
    private String totalamount;
    private String manufacture_name;

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDemanId() {
        return demanId;
    }

    public void setDemanId(String demanId) {
        this.demanId = demanId;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public String getMsz() {
        return msz;
    }

    public void setMsz(String msz) {
        this.msz = msz;
    }

    public String getUsedInMachine() {
        return usedInMachine;
    }

    public void setUsedInMachine(String usedInMachine) {
        this.usedInMachine = usedInMachine;
    }

    public String getRackno() {
        return rackno;
    }

    public void setRackno(String rackno) {
        this.rackno = rackno;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMaterialID() {
        return materialID;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    public String getAddMaterialID() {
        return addMaterialID;
    }

    public void setAddMaterialID(String addMaterialID) {
        this.addMaterialID = addMaterialID;
    }

    public String getWorkshpID() {
        return workshpID;
    }

    public void setWorkshpID(String workshpID) {
        this.workshpID = workshpID;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    public String getSupervisweName() {
        return supervisweName;
    }

    public void setSupervisweName(String supervisweName) {
        this.supervisweName = supervisweName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Has a setter but no getter, so code outside this class cannot read the value back.
     */
    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    /**
     * Like totalamount, this value can be set but not read from outside.
     */
    public void setManufacture_name(String manufacture_name) {
        this.manufacture_name = manufacture_name;
    }
}
