package scanner;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a detected barcode into the map sent to the scanner's caller.
 */
public final class BarcodeConverter {
    private BarcodeConverter() {
    }

    /**
     * Keys: corners (list of x/y maps), format, rawBytes, rawValue, displayValue, type, and size
     * (width/height of the bounding box, empty when there is none).
     */
    public static Object convert(Barcode barcode) {
        List corners = new ArrayList();
        Point[] points = barcode.getCornerPoints();
        if (points != null) {
            for (Point point : points) {
                Map corner = new HashMap();
                corner.put("x", (double) point.x);
                corner.put("y", (double) point.y);
                corners.add(corner);
            }
        }
        Map size = new HashMap();
        Rect box = barcode.getBoundingBox();
        if (box != null) {
            size.put("width", (double) box.width());
            size.put("height", (double) box.height());
        }
        Map data = new HashMap();
        data.put("corners", corners);
        data.put("format", barcode.getFormat());
        data.put("rawBytes", barcode.getRawBytes());
        data.put("rawValue", barcode.getRawValue());
        data.put("displayValue", barcode.getDisplayValue());
        data.put("type", barcode.getValueType());
        data.put("size", size);
        return data;
    }
}
