// Stand-in for the class the data binding compiler generates into the app: the merged mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new es.elvelio.enescards.DataBinderMapperImpl());
    }
}
