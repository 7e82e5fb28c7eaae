package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads. It hands each request on to this app's own
 * mapper, which in turn lists the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Lookups go through this one mapper and the mappers it lists.
    addMapper(new com.weltato.sysabexGollerCepte.DataBinderMapperImpl());
  }
}
