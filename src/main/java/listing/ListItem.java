package listing;

/**
 * A row of the residents-by-block list. The sticky floor label reads the floor of the first
 * visible row.
 */
public interface ListItem {

    String getFloorNumber();

    String getApartmentName();
}
