// Stand-in for LitePal's query (org.litepal, an ORM over Android's SQLite), which no registry serves.
// It holds the conditions of DataSupport.where: a clause with ? and then its values, which go to
// SQLite as parameters; find reads the matching rows of a model class.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T extends DataSupport> List<T> find(Class<T> modelClass) {
        return DataSupport.read(modelClass, conditions);
    }
}
