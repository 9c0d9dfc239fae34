// Stand-in for okgo's StringConvert: the reply body as text.
package unnamed;

public class JsonConverter extends ResponseConverter<String> {

    public JsonConverter() {
        super(String.class);
    }
}
