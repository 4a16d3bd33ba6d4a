/*
 * Stores a list of strings in one database column as comma-joined text and splits it back into a
 * list for the greenDAO entity; null stays null and an empty string reads as an empty list.
 */
package app.converter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConverter implements PropertyConverter<List<String>,String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else if (databaseValue.isEmpty()) {
            return Arrays.<String>asList();
        } else {
            return Arrays.asList(databaseValue.split(","));
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : entityProperty) {
                // Each element is followed by a comma, so [a, b] is stored as "a,b,"; on reading,
                // split drops the trailing empty piece and gives [a, b] again.
                sb.append(s).append(",");
            }
            return sb.toString();
        }
    }
}
