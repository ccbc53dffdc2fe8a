/*
 * Holds one historical data type row (key, short name, display name and online availability
 * period) and orders such rows by display name. A sorted collection of these rows therefore lists
 * the types alphabetically by the name the user sees.
 */
package za.co.sb.admin.client.historicaldata.view;

public class DataTypeEntity implements Comparable<DataTypeEntity> {

    private Long entityKey = null;
    private String shortName = null;
    private String displayName = null;
    private Long onlineAvailabliltyPeriod = null;
    
    public Long getEntityKey() {
        return entityKey;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getOnlineAvailabliltyPeriod() {
        return onlineAvailabliltyPeriod;
    }

    public void setOnlineAvailabliltyPeriod(Long onlineAvailabliltyPeriod) {
        this.onlineAvailabliltyPeriod = onlineAvailabliltyPeriod;
    }

    /**
     * Uses String's case-sensitive natural order, so "Zip" sorts before "archive" because
     * uppercase letters have lower char values.
     */
    @Override
    public int compareTo(DataTypeEntity dTEntity) {
        return this.displayName.compareTo(dTEntity.getDisplayName());
    }
}
