package chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import fancybattery.clean.security.phonemaster.R;

/**
 * Line chart of the speed test: one line for the download speeds and one for the upload speeds
 * (in MB/s), one point per reading. state is 1 while a test runs; maxSpeed is the top of the y
 * axis, raised when a reading goes above it.
 */
public final class SpeedChartController {
    public enum Direction {
        DOWNLOAD, UPLOAD
    }

    /** One line: its direction and its points. */
    public static final class Task {
        public final Direction direction;
        public final List<Entry> entries = new ArrayList<>();
        public final LineDataSet dataSet;

        public Task(Direction direction, LineDataSet dataSet) {
            this.direction = direction;
            this.dataSet = dataSet;
        }
    }

    /** The lines of the chart and the one readings currently go to. */
    public static final class TaskList {
        public List<Task> tasks = new ArrayList<>();
        public Task currentTask;

        public void setCurrentTask(Task task) {
            currentTask = task;
        }

        public void reset() {
            currentTask = null;
        }
    }

    public final Context context;
    public final LineChart chart;
    public int state;
    public float maxSpeed = 100.0f;
    public final TaskList taskList = new TaskList();
    public Task downloadTask;
    public Task uploadTask;

    /**
     * The description, legend, x axis and right axis are hidden, the y axis starts at 0, and touch
     * is off. The download line is made first and is current.
     */
    public SpeedChartController(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;
        chart.getDescription().mEnabled = false;
        chart.getLegend().mEnabled = false;
        chart.getXAxis().mEnabled = false;
        chart.getAxisRight().mEnabled = false;
        chart.getAxisLeft().setAxisMinimum(0.0f);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        state = 1;
        downloadTask = createTask(Direction.DOWNLOAD);
        taskList.tasks.add(downloadTask);
        uploadTask = createTask(Direction.UPLOAD);
        taskList.tasks.add(uploadTask);
        taskList.setCurrentTask(downloadTask);
    }

    public Task createTask(Direction direction) {
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(), direction.name());
        // Neither points nor values are drawn, and the line is smoothed. Download and upload get
        // different colours.
        dataSet.mDrawCircles = false;
        dataSet.mDrawValues = false;
        dataSet.mMode = LineDataSet.Mode.HORIZONTAL_BEZIER;
        dataSet.mAxisDependency = YAxis.AxisDependency.LEFT;
        dataSet.setColor(ContextCompat.getColor(context, direction == Direction.DOWNLOAD ? io.bidmachine.R.color.colorPrimary : R.color.mobile));
        return new Task(direction, dataSet);
    }

    /**
     * The line is made current before the reading is added, so currentTask always names the line
     * that was last fed.
     */
    public void addDownloadSpeed(float speedMBps) {
        taskList.setCurrentTask(downloadTask);
        addSpeed(downloadTask, speedMBps);
    }

    public void addUploadSpeed(float speedMBps) {
        taskList.setCurrentTask(uploadTask);
        addSpeed(uploadTask, speedMBps);
    }

    private void addSpeed(Task task, float speedMBps) {
        // x is the point's index within its own line, so both lines start at 0. The third download
        // reading sits at x = 2.
        Entry entry = new Entry(task.entries.size(), speedMBps);
        task.entries.add(entry);
        task.dataSet.addEntry(entry);
        // maxSpeed starts at 100 and only rises. A reading of 120 lifts the axis top to 120, and a
        // later 80 keeps it there.
        if (speedMBps > maxSpeed) {
            maxSpeed = speedMBps;
        }
        chart.getAxisLeft().setAxisMaximum(maxSpeed);
        List<ILineDataSet> sets = new ArrayList<>();
        // Only lines with at least one point are drawn. Before the first upload reading, only the
        // download line shows.
        for (Task t : taskList.tasks) {
            if (!t.entries.isEmpty()) {
                sets.add(t.dataSet);
            }
        }
        // The data is rebuilt on every reading, then invalidate redraws it.
        chart.setData(new LineData(sets));
        chart.invalidate();
    }
}
