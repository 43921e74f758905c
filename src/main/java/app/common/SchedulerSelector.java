package app.common;

import app.holders.CodecHolder;
import app.holders.MapperHolder;
import app.holders.ReaderHolder;
import app.holders.WriterHolder;

import functions.Supplier;

import scheduling.Scheduler;

public final class SchedulerSelector implements Supplier {

    public final int type;

    public SchedulerSelector(int type) {
        this.type = type;
    }

    // 1: codec, 2: reader, 3: writer, any other type: mapper
    public final Scheduler selectScheduler() {
        switch (type) {
            case 1:
                return CodecHolder.codec;
            case 2:
                return ReaderHolder.reader;
            case 3:
                return WriterHolder.writer;
        }
        return MapperHolder.mapper;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 1:
                return selectScheduler();
            case 2:
                return selectScheduler();
            case 3:
                return selectScheduler();
        }
        return MapperHolder.mapper;
    }
}
