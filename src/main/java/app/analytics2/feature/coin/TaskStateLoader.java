/*
 * Turns a TaskInfoEntity into the shared CoinState and turns task lists into MakeMoneyItemBean
 * rows. loadTaskState reads a value string from a panel and picks two tasks by name. From these it
 * derives a divisor, a minimum, the balance, a withdraw flag and a progress percent. It writes
 * each into CoinState.INSTANCE and then posts that instance on the default EventBus.
 * buildMakeMoneyItems keeps tasks whose names start with a prefix and moves those with a negative
 * wait time to the end.
 */
package app.analytics2.feature.coin;

import com.weldeza.bridge.coin.MakeMoneyItemBean;
import com.weldeza.bridge.coin.PanelsItemBean;
import com.weldeza.bridge.coin.StatusBean;
import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.coin.TaskInfoItemBean;
import com.weldeza.bridge.coin.TasksItemBean;
import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.bridge.coin.WithdrawInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class TaskStateLoader {
    /**
     * Returns CoinState.INSTANCE itself. Double.parseDouble below throws NumberFormatException if
     * the stored string is not numeric.
     */
    public static final CoinState loadTaskState(TaskInfoEntity entity) {
        Intrinsics.checkNotNullParameter(entity, StringDecoder.decode(""));
        // The first panel of type 1 carries the coin value.
        PanelsItemBean coinPanel = null;
        for (PanelsItemBean panel : entity.getUserInfo().getPanels()) {
            if (panel.getType() == 1) {
                coinPanel = panel;
                break;
            }
        }
        String value = coinPanel != null ? coinPanel.getValue() : null;
        CoinState state = CoinState.INSTANCE;
        state.setWithdrawFlag(entity.getUserInfo().isWthdrawed());
        // With no type-1 panel, the previous string is kept and parsed below.
        state.setUserName(value == null ? state.getUserName() : value);

        TasksItemBean withdrawTask = null;
        TasksItemBean countTask = null;
        for (TaskInfoItemBean info : entity.getTaskInfo()) {
            // Each lookup stops at its first match across all groups; once a task is found, later
            // groups are not searched for it.
            if (withdrawTask == null) {
                for (TasksItemBean task : info.getTasks()) {
                    if (Intrinsics.areEqual((Object) task.getTaskName(), (Object) StringDecoder.decode(""))) {
                        withdrawTask = task;
                        break;
                    }
                }
            }
            if (countTask == null) {
                for (TasksItemBean task : info.getTasks()) {
                    if (Intrinsics.areEqual((Object) task.getTaskName(), (Object) StringDecoder.decode(""))) {
                        countTask = task;
                        break;
                    }
                }
            }
        }

        StatusBean status;
        Integer rate;
        if (withdrawTask != null && (status = withdrawTask.getStatus()) != null) {
            rate = status.getRate();
        } else {
            rate = null;
        }
        // For example, a rate of 50 gives a divisor of 5000.
        state.setMaxCoin(rate != null ? rate.intValue() * 100 : state.getMaxCoin());

        Integer leftCount;
        if (countTask != null && (status = countTask.getStatus()) != null) {
            leftCount = status.getLeftCount();
        } else {
            leftCount = null;
        }
        state.setMinCoin(leftCount != null ? leftCount.intValue() : state.getMinCoin());

        // For example, a string of "2500" with a divisor of 10000 gives 0.25. The later
        // comparisons use this unrounded value.
        double coins = Double.parseDouble(state.getUserName()) / state.getMaxCoin();
        // Rounding DOWN truncates, so 0.257 becomes 0.25.
        state.setBalance(BigDecimal.valueOf(coins).setScale(2, RoundingMode.DOWN));

        Map<String, Object> withdrawn;
        if (withdrawTask != null && (status = withdrawTask.getStatus()) != null) {
            withdrawn = status.getWithdrawn();
        } else {
            withdrawn = null;
        }
        state.setExtraData(withdrawn);

        // This threshold is used only when no daily withdraw entry exists. A level of 30 would
        // become 0.3.
        double withdrawLevel = 100000.0;
        WithdrawBean withdrawBean = null;
        if (withdrawTask != null && (status = withdrawTask.getStatus()) != null) {
            WithdrawInfo withdrawInfo = status.getWithdrawInfo();
            if (withdrawInfo != null) {
                ArrayList<WithdrawBean> daily = withdrawInfo.getDaily();
                if (daily != null) {
                    // getOrNull yields null for an empty list instead of throwing.
                    withdrawBean = kotlin.collections.CollectionsKt.getOrNull(daily, 0);
                }
            }
        }
        state.setWithdrawBean(withdrawBean);
        if (withdrawBean != null) {
            withdrawLevel = withdrawBean.getLevel() / 100.0;
        }
        // Compares the unrounded coins, not the truncated balance.
        state.setWithdrawed(coins >= withdrawLevel);
        // Progress towards the withdraw level in percent, capped at 100.
        int progress = (int) (coins / withdrawLevel * 100);
        state.setTaskCount(progress <= 100 ? progress : 100);
        // Subscribers receive the same singleton, so they read the fields just set.
        EventBus.getDefault().post(state);
        return state;
    }

    /**
     * Calls getStatus on each matched task with no null check, so every matched task needs a
     * status.
     */
    public static final List<MakeMoneyItemBean> buildMakeMoneyItems(ArrayList<TaskInfoItemBean> taskInfoList) {
        Intrinsics.checkNotNullParameter(taskInfoList, StringDecoder.decode(""));
        ArrayList<TasksItemBean> matchedTasks = new ArrayList<>();
        Iterator<TaskInfoItemBean> it = taskInfoList.iterator();
        while (it.hasNext()) {
            List<TasksItemBean> tasks = it.next().getTasks();
            ArrayList<TasksItemBean> filtered = new ArrayList<>();
            for (TasksItemBean task : tasks) {
                // The final false makes the prefix match case-sensitive.
                if (StringsKt.startsWith(task.getTaskName(), StringDecoder.decode(""), false)) {
                    filtered.add(task);
                }
            }
            matchedTasks.addAll(filtered);
        }
        ArrayList<MakeMoneyItemBean> items = new ArrayList<>();
        for (TasksItemBean task : matchedTasks) {
            items.add(new MakeMoneyItemBean(task.getStatus().getNow_time(), task.getStatus().getDouble_flag(), task.getStatus().getStart_hour(), task.getStatus().getWait_seconds(), task.getTaskName()));
        }
        // Lists of zero or one item are returned as built.
        if (items.size() > 1) {
            // Items with a negative wait time are sorted after the others.
            kotlin.collections.CollectionsKt.sortWith(items, new Comparator<MakeMoneyItemBean>() {
                @Override
                public int compare(MakeMoneyItemBean first, MakeMoneyItemBean second) {
                    // compareValues puts false before true. sortWith is stable, so the original
                    // order holds within each group.
                    return kotlin.comparisons.ComparisonsKt.compareValues(Boolean.valueOf(first.getWaitSeconds() < 0),
                            Boolean.valueOf(second.getWaitSeconds() < 0));
                }
            });
        }
        return items;
    }
}
