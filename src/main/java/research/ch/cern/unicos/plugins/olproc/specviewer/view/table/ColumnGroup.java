package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.table.TableColumn;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.AttributeName;

/**
 * A header cell above several columns: its name and colours, and its children, which are table
 * columns or other groups.
 */
public class ColumnGroup {

  private final AttributeName name;
  private final Optional<Color> foreground;
  private final Optional<Color> background;
  private final List<Object> children = new ArrayList<>();

  public ColumnGroup(AttributeName name, Optional<Color> foreground, Optional<Color> background) {
    this.name = name;
    this.foreground = foreground;
    this.background = background;
  }

  /**
   * @param child a TableColumn or a ColumnGroup
   */
  public void add(Object child) {
    children.add(child);
  }

  public String getName() {
    return name.getName();
  }

  public Optional<Color> getForeground() {
    return foreground;
  }

  public Optional<Color> getBackground() {
    return background;
  }

  /**
   * Adds to the path the groups, from this one down, that hold the column; false when none does.
   */
  boolean findPath(TableColumn column, List<ColumnGroup> path) {
    path.add(this);
    for (Object child : children) {
      if (child == column || child instanceof ColumnGroup && ((ColumnGroup) child).findPath(column, path)) {
        return true;
      }
    }
    path.remove(path.size() - 1);
    return false;
  }

  /** The table columns under this group, at any depth. */
  List<TableColumn> getColumns() {
    List<TableColumn> columns = new ArrayList<>();
    for (Object child : children) {
      if (child instanceof ColumnGroup) {
        columns.addAll(((ColumnGroup) child).getColumns());
      } else {
        columns.add((TableColumn) child);
      }
    }
    return columns;
  }
}
