/*
 * Describes one order as a flat set of raw values and display strings, with a nested
 * CustomerDemandBean carrying a second, larger set of fields. Each raw value and its display
 * counterpart, such as price and priceShow, businessType and businessTypeShow, secondChild and
 * secondChildShow, or serverLevel and servierLevelDesc, are separate fields set independently, so
 * nothing keeps a pair in step. All methods are plain getters and setters: unset ints read 0,
 * unset Strings read null, and the nested bean is null until setCustomerDemand runs.
 */
package com.ralsario.jz.ayi.bean;

public class MMatronRecommendOrderBean {

    /**
     * customerDemandShow is a display String kept apart from the customerDemand object; setting
     * one does not refresh the other.
     */
    private String customerDemandShow;
    /**
     * serviceTime, needServiceTime, serverTimeShow and serverTimeDesc are four independent
     * Strings; none is parsed from or derived from another here.
     */
    private String serviceTime;
    /**
     * orderId is an int with a maximum of 2147483647, whereas GrabOrderResultBean keeps its order
     * id as a long, so copying a value from there to here needs a narrowing cast.
     */
    private int orderId;
    /**
     * price and maxPrice are independent ints with no check between them; for example,
     * setPrice(5000) after setMaxPrice(3000) stores both unchanged.
     */
    private int price;
    /**
     * priceShow is not formatted from price; it is whatever String was set, or null.
     */
    private String priceShow;
    private String needServiceTime;
    private String cityName;
    /**
     * businessType also appears inside CustomerDemandBean as a separate int; the two copies are
     * not linked.
     */
    private int businessType;
    private String businessTypeShow;
    private int serverLevel;
    /**
     * The accessors for this field keep the same spelling, getServierLevelDesc and
     * setServierLevelDesc, so callers must match it exactly.
     */
    private String servierLevelDesc;
    /**
     * serviceCycle here is a String, while CustomerDemandBean has its own serviceCycle as an int;
     * moving a value between them needs explicit conversion in calling code.
     */
    private String serviceCycle;
    /**
     * secondChild and isTwins are ints that accept any value; an unset one reads 0.
     */
    private int secondChild;
    private String secondChildShow;
    private int speedType;
    private String interviewTypeDesc;
    private String orderTime;
    /**
     * status and robNumber are stored ints with no range check, so even a negative value is kept
     * as given.
     */
    private int status;
    private int robNumber;
    /**
     * Calling any getter on the result of getCustomerDemand while this field is null throws
     * NullPointerException.
     */
    private CustomerDemandBean customerDemand;
    /**
     * cityId and cityName are set separately, and CustomerDemandBean's serviceCity int is a third
     * city value with no link to either.
     */
    private int cityId;
    private int maxPrice;
    private int isTwins;
    private String serverTimeShow;
    private String serverTimeDesc;
    /**
     * This serviceAddr is separate from CustomerDemandBean's serviceAddr; changing one leaves the
     * other as it was.
     */
    private String serviceAddr;

    public String getCustomerDemandShow() {
        return customerDemandShow;
    }

    public void setCustomerDemandShow(String customerDemandShow) {
        this.customerDemandShow = customerDemandShow;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getNeedServiceTime() {
        return needServiceTime;
    }

    public void setNeedServiceTime(String needServiceTime) {
        this.needServiceTime = needServiceTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getServerLevel() {
        return serverLevel;
    }

    public void setServerLevel(int serverLevel) {
        this.serverLevel = serverLevel;
    }

    public String getServierLevelDesc() {
        return servierLevelDesc;
    }

    public void setServierLevelDesc(String servierLevelDesc) {
        this.servierLevelDesc = servierLevelDesc;
    }

    public String getServiceCycle() {
        return serviceCycle;
    }

    public void setServiceCycle(String serviceCycle) {
        this.serviceCycle = serviceCycle;
    }

    public int getSecondChild() {
        return secondChild;
    }

    public void setSecondChild(int secondChild) {
        this.secondChild = secondChild;
    }

    public int getSpeedType() {
        return speedType;
    }

    public void setSpeedType(int speedType) {
        this.speedType = speedType;
    }

    public String getInterviewTypeDesc() {
        return interviewTypeDesc;
    }

    public void setInterviewTypeDesc(String interviewTypeDesc) {
        this.interviewTypeDesc = interviewTypeDesc;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRobNumber() {
        return robNumber;
    }

    public void setRobNumber(int robNumber) {
        this.robNumber = robNumber;
    }

    public CustomerDemandBean getCustomerDemand() {
        return customerDemand;
    }

    public void setCustomerDemand(CustomerDemandBean customerDemand) {
        this.customerDemand = customerDemand;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getIsTwins() {
        return isTwins;
    }

    public void setIsTwins(int isTwins) {
        this.isTwins = isTwins;
    }

    public String getServerTimeShow() {
        return serverTimeShow;
    }

    public void setServerTimeShow(String serverTimeShow) {
        this.serverTimeShow = serverTimeShow;
    }

    public String getServerTimeDesc() {
        return serverTimeDesc;
    }

    public void setServerTimeDesc(String serverTimeDesc) {
        this.serverTimeDesc = serverTimeDesc;
    }

    public String getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(String priceShow) {
        this.priceShow = priceShow;
    }

    public String getBusinessTypeShow() {
        return businessTypeShow;
    }

    public void setBusinessTypeShow(String businessTypeShow) {
        this.businessTypeShow = businessTypeShow;
    }

    public String getSecondChildShow() {
        return secondChildShow;
    }

    public void setSecondChildShow(String secondChildShow) {
        this.secondChildShow = secondChildShow;
    }

    public String getServiceAddr() {

        return serviceAddr;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    /**
     * Nested bean of 33 private fields, each with a getter and setter and no logic; unset ints
     * read 0, unset doubles 0.0 and unset Strings null.
     */
    public static class CustomerDemandBean {

        private int demandId;
        private int customerId;
        private int businessType;
        private String bearingTime;
        private String babyName;
        private int babySex;
        /**
         * budgetAmount is a String, unlike the int price fields of the outer bean, so numeric use
         * needs parsing by the caller, which must handle null and non-numeric text.
         */
        private String budgetAmount;
        private int serviceCity;
        private String serviceAddr;
        /**
         * longitude and latitude default to 0.0 when never set, which these getters alone cannot
         * distinguish from a real coordinate of 0.0.
         */
        private double longitude;
        private double latitude;
        /**
         * workerAgeRange and workerExpRange are single Strings; no bounds are split out or checked
         * here.
         */
        private String workerAgeRange;
        private String workerExpRange;
        /**
         * originPreference, constellationPreference and animalSignPreference are ints stored
         * beside the matching String fields originPlace, constellationRequirement and
         * animalSignRequirement; nothing checks one against the other.
         */
        private int originPreference;
        private String originPlace;
        private int characterRequirement;
        private String skillRequirement;
        private String constellationRequirement;
        private int constellationPreference;
        private String animalSignRequirement;
        private int animalSignPreference;
        private int workerServiceCount;
        /**
         * cerRequirement, skillRequirement and constellationRequirement each have a separate Desc
         * String that is set on its own and not generated from the raw value.
         */
        private String cerRequirement;
        private String cerRequirementDesc;
        private String requirementRemark;
        private String skillRequirementDesc;
        private String constellationRequirementDesc;
        private int serviceCycle;
        /**
         * isUrgent is an int flag that accepts any value; an unset one reads 0.
         */
        private int isUrgent;
        /**
         * createTime and modifyTime are Strings stored unparsed, and creatorId and modifyManId are
         * plain ints with no lookup done here.
         */
        private String createTime;
        private int creatorId;
        private String modifyTime;
        private int modifyManId;

        public int getDemandId() {
            return demandId;
        }

        public void setDemandId(int demandId) {
            this.demandId = demandId;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public String getBearingTime() {
            return bearingTime;
        }

        public void setBearingTime(String bearingTime) {
            this.bearingTime = bearingTime;
        }

        public String getBabyName() {
            return babyName;
        }

        public void setBabyName(String babyName) {
            this.babyName = babyName;
        }

        public int getBabySex() {
            return babySex;
        }

        public void setBabySex(int babySex) {
            this.babySex = babySex;
        }

        public String getBudgetAmount() {
            return budgetAmount;
        }

        public void setBudgetAmount(String budgetAmount) {
            this.budgetAmount = budgetAmount;
        }

        public int getServiceCity() {
            return serviceCity;
        }

        public void setServiceCity(int serviceCity) {
            this.serviceCity = serviceCity;
        }

        public String getServiceAddr() {
            return serviceAddr;
        }

        public void setServiceAddr(String serviceAddr) {
            this.serviceAddr = serviceAddr;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getWorkerAgeRange() {
            return workerAgeRange;
        }

        public void setWorkerAgeRange(String workerAgeRange) {
            this.workerAgeRange = workerAgeRange;
        }

        public String getWorkerExpRange() {
            return workerExpRange;
        }

        public void setWorkerExpRange(String workerExpRange) {
            this.workerExpRange = workerExpRange;
        }

        public int getOriginPreference() {
            return originPreference;
        }

        public void setOriginPreference(int originPreference) {
            this.originPreference = originPreference;
        }

        public String getOriginPlace() {
            return originPlace;
        }

        public void setOriginPlace(String originPlace) {
            this.originPlace = originPlace;
        }

        public int getCharacterRequirement() {
            return characterRequirement;
        }

        public void setCharacterRequirement(int characterRequirement) {
            this.characterRequirement = characterRequirement;
        }

        public String getSkillRequirement() {
            return skillRequirement;
        }

        public void setSkillRequirement(String skillRequirement) {
            this.skillRequirement = skillRequirement;
        }

        public String getConstellationRequirement() {
            return constellationRequirement;
        }

        public void setConstellationRequirement(String constellationRequirement) {
            this.constellationRequirement = constellationRequirement;
        }

        public int getConstellationPreference() {
            return constellationPreference;
        }

        public void setConstellationPreference(int constellationPreference) {
            this.constellationPreference = constellationPreference;
        }

        public String getAnimalSignRequirement() {
            return animalSignRequirement;
        }

        public void setAnimalSignRequirement(String animalSignRequirement) {
            this.animalSignRequirement = animalSignRequirement;
        }

        public int getAnimalSignPreference() {
            return animalSignPreference;
        }

        public void setAnimalSignPreference(int animalSignPreference) {
            this.animalSignPreference = animalSignPreference;
        }

        public int getWorkerServiceCount() {
            return workerServiceCount;
        }

        public void setWorkerServiceCount(int workerServiceCount) {
            this.workerServiceCount = workerServiceCount;
        }

        public String getCerRequirement() {
            return cerRequirement;
        }

        public void setCerRequirement(String cerRequirement) {
            this.cerRequirement = cerRequirement;
        }

        public String getRequirementRemark() {
            return requirementRemark;
        }

        public void setRequirementRemark(String requirementRemark) {
            this.requirementRemark = requirementRemark;
        }

        public int getServiceCycle() {
            return serviceCycle;
        }

        public void setServiceCycle(int serviceCycle) {
            this.serviceCycle = serviceCycle;
        }

        public int getIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(int isUrgent) {
            this.isUrgent = isUrgent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public int getModifyManId() {
            return modifyManId;
        }

        public void setModifyManId(int modifyManId) {
            this.modifyManId = modifyManId;
        }

        public String getSkillRequirementDesc() {
            return skillRequirementDesc;
        }

        public void setSkillRequirementDesc(String skillRequirementDesc) {
            this.skillRequirementDesc = skillRequirementDesc;
        }

        public String getConstellationRequirementDesc() {
            return constellationRequirementDesc;
        }

        public void setConstellationRequirementDesc(String constellationRequirementDesc) {
            this.constellationRequirementDesc = constellationRequirementDesc;
        }

        public String getCerRequirementDesc() {
            return cerRequirementDesc;
        }

        public void setCerRequirementDesc(String cerRequirementDesc) {
            this.cerRequirementDesc = cerRequirementDesc;
        }
    }
}
